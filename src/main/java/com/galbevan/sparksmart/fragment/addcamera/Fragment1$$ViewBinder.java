/*
 * Connects Fragment1's five views to their layout ids and fails if any of them is missing. Clicks
 * on iv_wifi, iv_eye and bt_submit all go to the single onViewClicked method, which tells them
 * apart by view id. unbind sets every bound field back to null.
 */
package com.galbevan.sparksmart.fragment.addcamera;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class Fragment1$$ViewBinder<T extends Fragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    // The description string appears in the error raised when the view cannot be found.
    view = finder.findRequiredView(source, R.id.iv_wifi, "field 'ivWifi' and method 'onViewClicked'");
    target.ivWifi = finder.castView(view, R.id.iv_wifi, "field 'ivWifi'");
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_passWord, "field 'etPassWord'");
    target.etPassWord = finder.castView(view, R.id.et_passWord, "field 'etPassWord'");
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = finder.castView(view, R.id.iv_eye, "field 'ivEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the fragment's references to the views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.ivWifi = null;
    target.etPassWord = null;
    target.ivEye = null;
    target.btSubmit = null;
  }
}
