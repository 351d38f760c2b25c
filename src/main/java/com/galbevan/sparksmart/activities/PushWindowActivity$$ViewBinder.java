/*
 * Binds the curtain screen's views to the fields of PushWindowActivity, and sends taps on the
 * open, pause and close rows to its onViewClicked. bind has to run after the activity's layout is
 * set, because each lookup fails when the id is not found in source. unbind clears the same five
 * fields again.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class PushWindowActivity$$ViewBinder<T extends PushWindowActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, and castView throws when the view is not
        // of the field's type. The quoted text only names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view = (View) finder.findRequiredView(source, R.id.hotel_main_rl, "field 'hotelMainRl'");
        target.hotelMainRl = (RelativeLayout) finder.castView(view, R.id.hotel_main_rl, "field 'hotelMainRl'");
        view = (View) finder.findRequiredView(source, R.id.LL_open, "field 'LLOpen' and method 'onViewClicked'");
        target.LLOpen = (LinearLayout) finder.castView(view, R.id.LL_open, "field 'LLOpen'");
        // The debouncing listener drops taps that come in quick succession, so a rapid double tap
        // sends one curtain command rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.LL_pause, "field 'LLPause' and method 'onViewClicked'");
        target.LLPause = (LinearLayout) finder.castView(view, R.id.LL_pause, "field 'LLPause'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.LL_close, "field 'LLClose' and method 'onViewClicked'");
        target.LLClose = (LinearLayout) finder.castView(view, R.id.LL_close, "field 'LLClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay
        // attached to the views.
        target.ivLeft = null;
        target.hotelMainRl = null;
        target.LLOpen = null;
        target.LLPause = null;
        target.LLClose = null;
    }

}
