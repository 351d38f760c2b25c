/*
 * Binds MessageFreeActivity's required lv_switch list view by resource id in bind and nulls that
 * field in unbind; bind fails if the layout lacks the id.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class MessageFreeActivity$$ViewBinder<T extends MessageFreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_switch, "field 'lv_switch'");
    target.lv_switch = finder.castView(view, R.id.lv_switch, "field 'lv_switch'");
  }

  @Override
  public void unbind(T target) {
    target.lv_switch = null;
  }
}
