/*
 * Binds SelectDeviceActivity's single list view field by id, with a cast to ListView. unbind
 * clears that field. findRequiredView fails if the layout has no listview id.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class SelectDeviceActivity$$ViewBinder<T extends SelectDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.<ListView>castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
