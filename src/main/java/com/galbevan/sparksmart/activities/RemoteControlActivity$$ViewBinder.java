/*
 * Binds the remote-control activity's seven annotated view fields to views found by ID in the
 * source, and sends clicks on the TV and air-conditioner tab containers to the activity's
 * onViewClicked. bind must run after the layout is set, because findRequiredView fails with the
 * quoted field description when an ID is absent. unbind sets every field bound here back to null.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.NoScrollViewPager;

@SuppressWarnings("unchecked")
public class RemoteControlActivity$$ViewBinder<T extends RemoteControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.LL_TV, "field 'LL_TV' and method 'onViewClicked'");
    target.LL_TV = finder.castView(view, R.id.LL_TV, "field 'LL_TV'");
    // A ButterKnife debouncing listener drops a second click that arrives before the first one has
    // been handled, so a double tap switches the tab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_TV, "field 'tvTv'");
    target.tvTv = finder.castView(view, R.id.tv_TV, "field 'tvTv'");
    view = finder.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    // view_line1 is declared as a plain View, so no cast is needed here.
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
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // This nulls the same fields that bind set, so the activity holds no views after unbind.
    target.LL_TV = null;
    target.tvTv = null;
    target.view_line1 = null;
    target.LL_Air = null;
    target.tvAir = null;
    target.view_line2 = null;
    target.viewPager = null;
  }
}
