/*
 * Connects SmokeActivity's image, location text, state text and defence button to its fields by
 * resource id. Only the defence button gets a listener, and its clicks go to onClick. unbind sets
 * all four fields back to null so the activity keeps no views after teardown.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class SmokeActivity$$ViewBinder<T extends SmokeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.btn_defences, "field 'btn_defence' and method 'onClick'");
    target.btn_defence = finder.castView(view, R.id.btn_defences, "field 'btn_defence'");
    // Rapid repeat taps are dropped, which stops one double tap from flipping the arm/disarm
    // toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvLocation = null;
    target.tvState = null;
    target.btn_defence = null;
  }
}
