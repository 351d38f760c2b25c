/*
 * Binds the scene-switch screen's toolbar parts, labels, two tab labels, pager and scroll view to
 * the activity's fields. Clicks on the notice icon and on both tab labels go to the activity's
 * single onViewClicked handler, which tells them apart by id. Every lookup is required, so the
 * layout set by the activity must contain all twelve ids before bind runs. unbind nulls the same
 * twelve fields.
 */
package com.galbevan.sparksmart.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.ChildViewPager;

public class SwitchTwoActivity$$ViewBinder<T extends SwitchTwoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Only the reference is stored here; the back arrow's click listener is attached by the
        // activity's setToolbar, through toolbar2.
        view = finder.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack'");
        target.toolbarBack = finder.castView(view, R.id.toolbar_back, "field 'toolbarBack'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        // As with the back arrow, the menu-opening listener for this icon is attached in the
        // activity's setToolbar.
        view = finder.findRequiredView(source, R.id.toolbar_imageview, "field 'toolbarImageview'");
        target.toolbarImageview = finder.castView(view, R.id.toolbar_imageview, "field 'toolbarImageview'");
        view = finder.findRequiredView(source, R.id.toolbar_right_text, "field 'toolbarRightText'");
        target.toolbarRightText = finder.castView(view, R.id.toolbar_right_text, "field 'toolbarRightText'");
        view = finder.findRequiredView(source, R.id.toolbar2, "field 'toolbar2'");
        target.toolbar2 = finder.castView(view, R.id.toolbar2, "field 'toolbar2'");
        view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
        target.textView = finder.castView(view, R.id.textView, "field 'textView'");
        view = finder.findRequiredView(source, R.id.iv_notice, "field 'ivNotice' and method 'onViewClicked'");
        target.ivNotice = finder.castView(view, R.id.iv_notice, "field 'ivNotice'");
        // Debounced like the other click bindings, so rapid repeated taps reach onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_zreaName, "field 'tvZreaName'");
        target.tvZreaName = finder.castView(view, R.id.tv_zreaName, "field 'tvZreaName'");
        // textView1 and textView2 act as the two tabs. Through the activity handler their clicks
        // select pager positions 0 and 1.
        view = finder.findRequiredView(source, R.id.textView1, "field 'textView1' and method 'onViewClicked'");
        target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.textView2, "field 'textView2' and method 'onViewClicked'");
        target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The viewpager id is cast to ChildViewPager because the activity calls that class's
        // setNoScroll and resetHeight.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mainViewPager'");
        target.mainViewPager = finder.castView(view, R.id.viewpager, "field 'mainViewPager'");
        view = finder.findRequiredView(source, R.id.sview, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.sview, "field 'scrollView'");
    }

    /**
     * After this runs, every bound field is null, so the activity must not touch them from later
     * callbacks.
     */
    @Override
    public void unbind(T target) {
        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.toolbarImageview = null;
        target.toolbarRightText = null;
        target.toolbar2 = null;
        target.textView = null;
        target.ivNotice = null;
        target.tvZreaName = null;
        target.textView1 = null;
        target.textView2 = null;
        target.mainViewPager = null;
        target.scrollView = null;
    }
}
