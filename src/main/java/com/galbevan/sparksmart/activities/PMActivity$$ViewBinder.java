/*
 * Binds PMActivity's six view fields to their layout ids, and clears them again on unbind. bind
 * finds each view by id in the source with findRequiredView, which needs the view to exist. It
 * then casts that view into the matching target field. The quoted string names the field in the
 * error raised when a lookup or cast fails.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class PMActivity$$ViewBinder<T extends PMActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_pm_value, "field 'tvPM_Value'");
    target.tvPM_Value = finder.castView(view, R.id.tv_pm_value, "field 'tvPM_Value'");
    view = finder.findRequiredView(source, R.id.tv_humidity, "field 'tvHumidity'");
    target.tvHumidity = finder.castView(view, R.id.tv_humidity, "field 'tvHumidity'");
    view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'");
    target.tvTemperature = finder.castView(view, R.id.tv_temperature, "field 'tvTemperature'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the activity holds no views after
    // ButterKnife.unbind.
    target.imageView = null;
    target.tvLocation = null;
    target.tvState = null;
    target.tvPM_Value = null;
    target.tvHumidity = null;
    target.tvTemperature = null;
  }
}
