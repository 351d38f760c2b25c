/*
 * Connects DeviceDetailActivity to its layout. bind looks up four TextViews by id (address,
 * hardware version, software version and signal) and casts each to its field's type, and it throws
 * if any id is missing from the layout. unbind sets the four fields back to null.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class DeviceDetailActivity$$ViewBinder<T extends DeviceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_hardware_version, "field 'tv_hardware_version'");
    target.tv_hardware_version = finder.castView(view, R.id.tv_hardware_version, "field 'tv_hardware_version'");
    view = finder.findRequiredView(source, R.id.tv_hardwaresoft_version, "field 'tv_hardwaresoft_version'");
    target.tv_hardwaresoft_version = finder.castView(view, R.id.tv_hardwaresoft_version, "field 'tv_hardwaresoft_version'");
    view = finder.findRequiredView(source, R.id.tv_signal, "field 'tv_signal'");
    target.tv_signal = finder.castView(view, R.id.tv_signal, "field 'tv_signal'");
  }

  @Override public void unbind(T target) {
    target.tv_address = null;
    target.tv_hardware_version = null;
    target.tv_hardwaresoft_version = null;
    target.tv_signal = null;
  }
}
