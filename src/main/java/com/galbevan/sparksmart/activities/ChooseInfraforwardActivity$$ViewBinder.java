/*
 * Connects the activity's fields and click handling to its inflated layout, in the form
 * ButterKnife expects. bind() looks up each view by id, stores it in the matching target field,
 * and gives the three clickable views a debounced listener. Each of those listeners forwards to
 * the single onViewClicked method, which tells them apart by view id. unbind() nulls the same
 * fields so the target stops holding its views.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

/**
 * T is bounded to ChooseInfraforwardActivity so the binder can write the activity's
 * package-private fields directly.
 */
public class ChooseInfraforwardActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.ChooseInfraforwardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.LL_TV, "field 'LL_TV' and method 'onViewClicked'");
    target.LL_TV = finder.castView(view, R.id.LL_TV, "field 'LL_TV'");
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // handled, so quick double taps do not switch tabs twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_TV, "field 'tvTv'");
    target.tvTv = finder.castView(view, R.id.tv_TV, "field 'tvTv'");
    view = finder.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    target.view_line1 = view;
    view = finder.findRequiredView(source, R.id.LL_Air, "field 'LL_Air' and method 'onViewClicked'");
    target.LL_Air = finder.castView(view, R.id.LL_Air, "field 'LL_Air'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Air, "field 'tvAir'");
    target.tvAir = finder.castView(view, R.id.tv_Air, "field 'tvAir'");
    view = finder.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line2 = view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_delay_setting, "field 'tv_delay_setting'");
    target.tv_delay_setting = finder.castView(view, R.id.tv_delay_setting, "field 'tv_delay_setting'");
    // layout_delay_setting has no field on the target; it is looked up only to attach the click
    // listener.
    view = finder.findRequiredView(source, R.id.layout_delay_setting, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // layout_delay_setting gets no null here because bind() never stores it in a field.
    target.LL_TV = null;
    target.tvTv = null;
    target.view_line1 = null;
    target.LL_Air = null;
    target.tvAir = null;
    target.view_line2 = null;
    target.viewPager = null;
    target.tv_delay_setting = null;
  }
}
