/*
 * Binds SceneIconActivity's two view fields and later clears them. bind looks up each view by id
 * in the source and casts it into the target's field. unbind sets both fields to null.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollListView;

public class SceneIconActivity$$ViewBinder<T extends SceneIconActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain both scrollView and listview.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.<BounceScrollView>castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.<NoScrollListView>castView(view, R.id.listview, "field 'listview'");
  }

  /**
   * Clears exactly the two fields set in bind.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.listview = null;
  }
}
