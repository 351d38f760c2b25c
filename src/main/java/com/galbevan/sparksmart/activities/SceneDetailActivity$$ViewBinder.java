/*
 * Binds SceneDetailActivity's grid, scroll view and tip text fields to views in its layout by
 * resource ID. unbind sets them back to null. No click handlers are wired here; the activity sets
 * its grid listener itself.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.NoScrollGridView;

public class SceneDetailActivity$$ViewBinder<T extends SceneDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the ID, so a missing view shows up
    // in onCreate and not on first use.
    view = finder.findRequiredView(source, R.id.gv_gridView, "field 'gvGridView'");
    target.gvGridView = finder.castView(view, R.id.gv_gridView, "field 'gvGridView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
  }

  /**
   * Clears the same three fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.gvGridView = null;
    target.scrollView = null;
    target.tvTip = null;
  }
}
