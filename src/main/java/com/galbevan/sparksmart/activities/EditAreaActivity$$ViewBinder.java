/*
 * Connects an EditAreaActivity to its layout. bind looks up five views by resource id, casts them
 * into the activity's fields and attaches a debounced click handler to the area row that forwards
 * to onViewClicked. unbind clears the same five fields.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollGridView;

public class EditAreaActivity$$ViewBinder<T extends EditAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so every id used here must exist in the activity's content view.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (BounceScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_areaName, "field 'tvAreaName'");
    target.tvAreaName = (TextView) finder.castView(view, R.id.tv_areaName, "field 'tvAreaName'");
    view = finder.findRequiredView(source, R.id.LL_area, "field 'LLArea' and method 'onViewClicked'");
    target.LLArea = (LinearLayout) finder.castView(view, R.id.LL_area, "field 'LLArea'");
    // DebouncingOnClickListener filters out a click that arrives immediately after another, so a
    // quick double tap on the area row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_floorName, "field 'tvFloorName'");
    target.tvFloorName = (TextView) finder.castView(view, R.id.tv_floorName, "field 'tvFloorName'");
    view = finder.findRequiredView(source, R.id.gv_gridView, "field 'gvGridView'");
    target.gvGridView = (NoScrollGridView) finder.castView(view, R.id.gv_gridView, "field 'gvGridView'");
  }

  /**
   * Only the field references are dropped here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.tvAreaName = null;
    target.LLArea = null;
    target.tvFloorName = null;
    target.gvGridView = null;
  }
}
