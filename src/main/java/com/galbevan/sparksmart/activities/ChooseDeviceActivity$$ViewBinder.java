/*
 * Binds the activity's two list views from its layout by resource id into its public fields, and
 * clears both fields again on unbind.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class ChooseDeviceActivity$$ViewBinder<T extends ChooseDeviceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to its field's type; the quoted text names
   * the field in any error the finder reports.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_detail, "field 'lv_detail'");
    target.lv_detail = (ListView) finder.castView(view, R.id.lv_detail, "field 'lv_detail'");
    view = (View) finder.findRequiredView(source, R.id.lv_expand, "field 'lv_expand'");
    target.lv_expand = (ExpandableListView) finder.castView(view, R.id.lv_expand, "field 'lv_expand'");
  }

  /**
   * Setting the fields to null drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.lv_detail = null;
    target.lv_expand = null;
  }
}
