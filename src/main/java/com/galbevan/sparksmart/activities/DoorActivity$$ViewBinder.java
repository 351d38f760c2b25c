/*
 * Binds DoorActivity's five annotated view fields and its defence-button click handler to the
 * inflated layout. bind looks up each id in the source, casts it to the field's type and stores it
 * on the target; unbind clears the same fields once the target is torn down.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class DoorActivity$$ViewBinder<T extends DoorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so a layout missing
    // any of these views breaks binding instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.iv_power, "field 'iv_power'");
    target.iv_power = finder.castView(view, R.id.iv_power, "field 'iv_power'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.btn_defences, "field 'btn_defence' and method 'onClick'");
    target.btn_defence = finder.castView(view, R.id.btn_defences, "field 'btn_defence'");
    // Clicks go through ButterKnife's debouncing wrapper, so a quick repeat tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields set in bind; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.iv_power = null;
    target.tvLocation = null;
    target.tvState = null;
    target.btn_defence = null;
  }
}
