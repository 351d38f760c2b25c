/*
 * Finds each of the five required views in the source, casts it and stores it in the matching
 * field of the activity. The two panels, LL_ir_learn and LL_ir_use, get click listeners that
 * forward the clicked view to onViewClicked. unbind later clears the same five fields.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class InfraredForwardActivity$$ViewBinder<T extends InfraredForwardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and also the method for the panels, in the error
    // raised when the view is absent.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.LL_ir_learn, "field 'LL_ir_learn' and method 'onViewClicked'");
    target.LL_ir_learn = finder.castView(view, R.id.LL_ir_learn, "field 'LL_ir_learn'");
    // The debouncing listener collapses rapid repeat taps, so one tap cannot start two copies of a
    // child screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.LL_ir_use, "field 'LL_ir_use' and method 'onViewClicked'");
    target.LL_ir_use = finder.castView(view, R.id.LL_ir_use, "field 'LL_ir_use'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_power, "field 'iv_power'");
    target.iv_power = finder.castView(view, R.id.iv_power, "field 'iv_power'");
  }

  /**
   * Nulling the fields lets late callbacks in the activity detect destroyed views by null checks.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvLocation = null;
    target.LL_ir_learn = null;
    target.LL_ir_use = null;
    target.iv_power = null;
  }
}
