/*
 * Connects a SpillWaterActivity to its layout. bind looks up five required views by ID and stores
 * each one in the target's matching field. Only the defence button gets a click listener, which
 * forwards to the activity's onClick. unbind nulls those same five fields, so it must mirror bind
 * whenever a view is added or removed.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class SpillWaterActivity$$ViewBinder<T extends SpillWaterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.iv_power, "field 'iv_power'");
    target.iv_power = finder.castView(view, R.id.iv_power, "field 'iv_power'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    // The debounced wrapper passes the clicked view through, so onClick can switch on its ID.
    view = finder.findRequiredView(source, R.id.btn_defences, "field 'btn_defence' and method 'onClick'");
    target.btn_defence = finder.castView(view, R.id.btn_defences, "field 'btn_defence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.iv_power = null;
    target.tvLocation = null;
    target.tvState = null;
    target.btn_defence = null;
  }
}
