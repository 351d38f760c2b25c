/*
 * Connects RecoveryTimeActivity's two option rows, their icons and the hour and minute wheels to
 * its fields, and routes taps on the two icons to onViewClicked. Lookups fail fast when an id is
 * absent from the inflated layout, so bind must follow setContentView. unbind nulls all six
 * fields.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.timeChoose.WheelView;

public class RecoveryTimeActivity$$ViewBinder<T extends RecoveryTimeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.LL_not_recover, "field 'LL_not_recover'");
        target.LL_not_recover = (LinearLayout) finder.castView(view, R.id.LL_not_recover, "field 'LL_not_recover'");
        // Only the two icons get click listeners. The surrounding rows are bound as plain fields
        // and get no listener here.
        view = (View) finder.findRequiredView(source, R.id.iv_not_recover, "field 'ivNotRecover' and method 'onViewClicked'");
        target.ivNotRecover = (ImageView) finder.castView(view, R.id.iv_not_recover, "field 'ivNotRecover'");
        // Debounced like the other icon, so taps in quick succession reach onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.LL_recover, "field 'LL_recover'");
        target.LL_recover = (LinearLayout) finder.castView(view, R.id.LL_recover, "field 'LL_recover'");
        view = (View) finder.findRequiredView(source, R.id.iv_recover, "field 'ivRecover' and method 'onViewClicked'");
        target.ivRecover = (ImageView) finder.castView(view, R.id.iv_recover, "field 'ivRecover'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The wheels are bound without any listener. The activity looks them up again by the same
        // ids and sets their adapters, labels and positions itself.
        view = (View) finder.findRequiredView(source, R.id.hour, "field 'hour'");
        target.hour = (WheelView) finder.castView(view, R.id.hour, "field 'hour'");
        view = (View) finder.findRequiredView(source, R.id.mins, "field 'mins'");
        target.mins = (WheelView) finder.castView(view, R.id.mins, "field 'mins'");
    }

    @Override
    public void unbind(T target) {
        // Sets each bound field back to null. The listeners attached in bind are left on the
        // views.
        target.LL_not_recover = null;
        target.ivNotRecover = null;
        target.LL_recover = null;
        target.ivRecover = null;
        target.hour = null;
        target.mins = null;
    }

}
