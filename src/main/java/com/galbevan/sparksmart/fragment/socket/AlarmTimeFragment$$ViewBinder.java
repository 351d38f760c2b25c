/*
 * Binds AlarmTimeFragment's layout_timer field: bind looks up the required view by id and casts it
 * to LinearLayout, and unbind sets the field back to null.
 */
package com.galbevan.sparksmart.fragment.socket;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class AlarmTimeFragment$$ViewBinder<T extends AlarmTimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_timer, "field 'layout_timer'");
    target.layout_timer = (LinearLayout) finder.castView(view, R.id.layout_timer, "field 'layout_timer'");
  }

  @Override
  public void unbind(T target) {
    target.layout_timer = null;
  }
}
