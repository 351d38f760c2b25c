/*
 * Looks up seven views in the source by resource id and stores each, cast to its field type, into
 * the matching field of the LightActivity target. Three of them (the icon, the name row and the
 * location row) also get a click listener that forwards to target.onViewClicked. unbind clears the
 * same seven fields so the activity no longer holds the views.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class LightActivity$$ViewBinder<T extends LightActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method because this one view feeds both;
    // it only serves to identify the view if it cannot be found.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onViewClicked'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // A DebouncingOnClickListener ignores rapid repeated taps, so a double tap does not send the
    // toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.LL_name, "field 'LLName' and method 'onViewClicked'");
    target.LLName = finder.castView(view, R.id.LL_name, "field 'LLName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location2, "field 'tvLocation2'");
    target.tvLocation2 = finder.castView(view, R.id.tv_location2, "field 'tvLocation2'");
    view = finder.findRequiredView(source, R.id.LL_location, "field 'LLLocation' and method 'onViewClicked'");
    target.LLLocation = finder.castView(view, R.id.LL_location, "field 'LLLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvLocation = null;
    target.tvState = null;
    target.tvName = null;
    target.LLName = null;
    target.tvLocation2 = null;
    target.LLLocation = null;
  }
}
