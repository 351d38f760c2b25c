/*
 * Binds the listview field of an AlarmRepeatActivity to the view with the same id when bind runs,
 * and sets the field back to null in unbind.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class AlarmRepeatActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.AlarmRepeatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
  }
}
