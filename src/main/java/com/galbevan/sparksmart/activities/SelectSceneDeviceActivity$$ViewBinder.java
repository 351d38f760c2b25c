/*
 * Attaches the activity's list view to its field by resource id when binding and sets that field
 * back to null on unbind. A missing view makes bind fail at once instead of at first use.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class SelectSceneDeviceActivity$$ViewBinder<T extends SelectSceneDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
