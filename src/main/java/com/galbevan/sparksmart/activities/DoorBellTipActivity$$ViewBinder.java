/*
 * Connects DoorBellTipActivity's four view fields to their layout views by ID, and sends clicks on
 * the LL_look container and on the close image to the activity's single onViewClicked. bind looks
 * every ID up in source, so it must run after the content view is set. unbind clears the same four
 * fields.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class DoorBellTipActivity$$ViewBinder<T extends DoorBellTipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tvPlace'");
    target.tvPlace = finder.castView(view, R.id.tv_place, "field 'tvPlace'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    // The description names both the field and the click method, so a failed lookup reports both
    // of them.
    view = finder.findRequiredView(source, R.id.LL_look, "field 'LL_look' and method 'onViewClicked'");
    target.LL_look = finder.castView(view, R.id.LL_look, "field 'LL_look'");
    // Each debounced listener forwards the tapped view, and onViewClicked tells the two views
    // apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvPlace = null;
    target.tvState = null;
    target.LL_look = null;
    target.ivClose = null;
  }
}
