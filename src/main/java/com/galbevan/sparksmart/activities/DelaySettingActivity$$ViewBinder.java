/*
 * Connects DelaySettingActivity to its layout by looking up the minute and second wheels by id and
 * casting them to WheelView; unbind sets both fields back to null.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.timeChoose.WheelView;

public class DelaySettingActivity$$ViewBinder<T extends DelaySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mins, "field 'wv_min'");
    target.wv_min = finder.castView(view, R.id.mins, "field 'wv_min'");
    view = finder.findRequiredView(source, R.id.second, "field 'wv_second'");
    target.wv_second = finder.castView(view, R.id.second, "field 'wv_second'");
  }

  @Override public void unbind(T target) {
    target.wv_min = null;
    target.wv_second = null;
  }
}
