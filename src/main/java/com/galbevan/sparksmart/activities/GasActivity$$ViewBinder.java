/*
 * Binds GasActivity's image, location, state and arm button views by id and attaches the button to
 * GasActivity.onClick through a debouncing listener; unbind nulls the same four fields. Each id
 * must exist in the inflated layout, because findRequiredView fails with the description string
 * otherwise.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class GasActivity$$ViewBinder<T extends GasActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.btn_defences, "field 'btn_defence' and method 'onClick'");
    target.btn_defence = finder.castView(view, R.id.btn_defences, "field 'btn_defence'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears each bound field so the activity stops holding its views once ButterKnife.unbind runs
    // in onDestroy.
    target.imageView = null;
    target.tvLocation = null;
    target.tvState = null;
    target.btn_defence = null;
  }
}
