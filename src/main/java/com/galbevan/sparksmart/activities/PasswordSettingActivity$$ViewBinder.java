/*
 * Binds btn_password and et_password from the PasswordSettingActivity layout and routes button
 * taps through a debounced listener to target.onClick; unbind clears both fields when the activity
 * is destroyed.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class PasswordSettingActivity$$ViewBinder<T extends PasswordSettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in the layout, or findRequiredView fails with the quoted description.
    view = finder.findRequiredView(source, R.id.btn_password_setting, "field 'btn_password' and method 'onClick'");
    target.btn_password = finder.castView(view, R.id.btn_password_setting, "field 'btn_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
  }

  @Override public void unbind(T target) {
    target.btn_password = null;
    target.et_password = null;
  }
}
