/*
 * Binds the two tab headers (LL_TV, LL_Air), their labels and underline views, the view pager and
 * the delay-setting row of a ChangeInfraforwardActivity. Both tabs and the delay row share one
 * onViewClicked(View), which receives the clicked view so the activity can switch on its id.
 * unbind clears every bound field.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class ChangeInfraforwardActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.ChangeInfraforwardActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each clickable view gets its own listener instance, but all of them pass the clicked
        // view p0 through, so the handler must tell them apart by id.
        view = finder.findRequiredView(source, R.id.LL_TV, "field 'LL_TV' and method 'onViewClicked'");
        target.LL_TV = finder.castView(view, R.id.LL_TV, "field 'LL_TV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_TV, "field 'tvTv'");
        target.tvTv = finder.castView(view, R.id.tv_TV, "field 'tvTv'");
        // view_line1 and view_line2 are stored as plain Views, so no cast is needed.
        view = finder.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
        target.view_line1 = view;
        view = finder.findRequiredView(source, R.id.LL_Air, "field 'LL_Air' and method 'onViewClicked'");
        target.LL_Air = finder.castView(view, R.id.LL_Air, "field 'LL_Air'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_Air, "field 'tvAir'");
        target.tvAir = finder.castView(view, R.id.tv_Air, "field 'tvAir'");
        view = finder.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
        target.view_line2 = view;
        // castView assigns the view to the field's type, NoScrollViewPager, so a different view
        // type under this id fails here.
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tv_delay_setting, "field 'tv_delay_setting'");
        target.tv_delay_setting = finder.castView(view, R.id.tv_delay_setting, "field 'tv_delay_setting'");
        // The delay row is bound and wired to the shared handler even though the activity hides it
        // in initView.
        view = finder.findRequiredView(source, R.id.layout_delay_setting, "field 'layout_delay_setting' and method 'onViewClicked'");
        target.layout_delay_setting = finder.castView(view, R.id.layout_delay_setting, "field 'layout_delay_setting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears all nine fields that bind set. The activity triggers this through
        // ButterKnife.unbind in onDestroy.
        target.LL_TV = null;
        target.tvTv = null;
        target.view_line1 = null;
        target.LL_Air = null;
        target.tvAir = null;
        target.view_line2 = null;
        target.viewPager = null;
        target.tv_delay_setting = null;
        target.layout_delay_setting = null;
    }
}
