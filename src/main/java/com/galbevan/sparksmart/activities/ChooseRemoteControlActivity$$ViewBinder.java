/*
 * Connects the activity's annotated view fields to its layout and routes taps on the two tab rows
 * to the activity's onViewClicked. bind finds each required view by id, casts it into the matching
 * field and adds a click listener to the two rows. unbind nulls the seven fields that bind set, so
 * the activity no longer holds these views.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.NoScrollViewPager;

public class ChooseRemoteControlActivity$$ViewBinder<T extends ChooseRemoteControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.LL_TV, "field 'LL_TV' and method 'onViewClicked'");
    target.LL_TV = finder.castView(view, R.id.LL_TV, "field 'LL_TV'");
    // Butterknife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_TV, "field 'tvTv'");
    target.tvTv = finder.castView(view, R.id.tv_TV, "field 'tvTv'");
    view = finder.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    // The divider lines are kept as plain View, so no cast is needed.
    target.view_line1 = view;
    view = finder.findRequiredView(source, R.id.LL_Air, "field 'LL_Air' and method 'onViewClicked'");
    target.LL_Air = finder.castView(view, R.id.LL_Air, "field 'LL_Air'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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

  @Override public void unbind(T target) {
    target.LL_TV = null;
    target.tvTv = null;
    target.view_line1 = null;
    target.LL_Air = null;
    target.tvAir = null;
    target.view_line2 = null;
    target.viewPager = null;
  }
}
