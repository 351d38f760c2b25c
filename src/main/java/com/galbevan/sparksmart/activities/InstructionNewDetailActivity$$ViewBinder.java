/*
 * Binds the two list views of InstructionNewDetailActivity from its layout with ButterKnife, and
 * clears them again in unbind.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class InstructionNewDetailActivity$$ViewBinder<T extends InstructionNewDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, so bind must run after
    // setContentView; the quoted string names the field in that failure message.
    view = finder.findRequiredView(source, R.id.lv_expand, "field 'lv_expand'");
    target.lv_expand = (ExpandableListView) finder.castView(view, R.id.lv_expand, "field 'lv_expand'");
    view = finder.findRequiredView(source, R.id.lv_detail, "field 'lv_detail'");
    target.lv_detail = (ListView) finder.castView(view, R.id.lv_detail, "field 'lv_detail'");
  }

  @Override public void unbind(T target) {
    // Nulling both fields drops the activity's references to the views once ButterKnife.unbind
    // runs in onDestroy.
    target.lv_expand = null;
    target.lv_detail = null;
  }
}
