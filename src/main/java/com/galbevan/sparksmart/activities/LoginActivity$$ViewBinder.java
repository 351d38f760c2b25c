/*
 * Binds the login screen's widgets onto a LoginActivity. bind finds each required view in source
 * by id and casts it into the matching target field. For six of the views it also attaches a click
 * listener that forwards to target.onViewClicked. unbind nulls the same eight fields, so target
 * must not use them afterwards.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ant.liao.GifView;
import com.galbevan.sparksmart.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not in the inflated layout,
    // so every id bound here must exist in activity_login.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onViewClicked'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // listView and gifView are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.LL_history_acount, "field 'listView'");
    target.listView = finder.castView(view, R.id.LL_history_acount, "field 'listView'");
    view = finder.findRequiredView(source, R.id.et_passWord, "field 'etPassWord' and method 'onViewClicked'");
    target.etPassWord = finder.castView(view, R.id.et_passWord, "field 'etPassWord'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = finder.castView(view, R.id.iv_eye, "field 'ivEye'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gifView, "field 'gifView'");
    target.gifView = finder.castView(view, R.id.gifView, "field 'gifView'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_gateway, "field 'bt_gateway' and method 'onViewClicked'");
    target.bt_gateway = finder.castView(view, R.id.bt_gateway, "field 'bt_gateway'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.ivScan = null;
    target.listView = null;
    target.etPassWord = null;
    target.ivEye = null;
    target.gifView = null;
    target.btSubmit = null;
    target.bt_gateway = null;
  }
}
