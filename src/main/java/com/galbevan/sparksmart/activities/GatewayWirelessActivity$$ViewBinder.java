/*
 * Connects the layout views of a GatewayWirelessActivity to its fields and routes their clicks
 * back to it. bind looks up each required view by id in source through the Finder, casts it to the
 * field's type and stores it on the target. The eye icon, the submit button and the checkbox image
 * also get a listener that forwards to target.onClick, so one switch on view id handles all three.
 * unbind clears the same six fields, so bind must run before the activity reads them.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class GatewayWirelessActivity$$ViewBinder<T extends GatewayWirelessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_wifiname, "field 'tv_wifiname'");
    target.tv_wifiname = finder.castView(view, R.id.tv_wifiname, "field 'tv_wifiname'");
    view = finder.findRequiredView(source, R.id.et_passWord, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_passWord, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onClick'");
    target.ivEye = finder.castView(view, R.id.iv_eye, "field 'ivEye'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach target.onClick,
    // which starts timers and network work for the submit button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
    target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'ivChoose' and method 'onClick'");
    target.ivChoose = finder.castView(view, R.id.iv_choose, "field 'ivChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gifView, "field 'gifView'");
    target.gifView = finder.castView(view, R.id.gifView, "field 'gifView'");
  }

  /**
   * Drops the view references taken in bind; the click listeners set on the views are left in
   * place.
   */
  @Override
  public void unbind(T target) {
    target.tv_wifiname = null;
    target.et_password = null;
    target.ivEye = null;
    target.bt_submit = null;
    target.ivChoose = null;
    target.gifView = null;
  }
}
