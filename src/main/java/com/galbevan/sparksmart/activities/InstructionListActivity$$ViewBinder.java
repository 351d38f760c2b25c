/*
 * Connects InstructionListActivity's views for the view-binding library. bind finds the list view
 * and the two action layouts in the source and stores them in the activity's fields. It also sends
 * clicks on both layouts to the activity's OnClick. unbind clears the same fields.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class InstructionListActivity$$ViewBinder<T extends InstructionListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error if the id is absent from source, and the description
   * string only names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_instruction, "field 'lv_instruction'");
    target.lv_instruction = finder.castView(view, R.id.lv_instruction, "field 'lv_instruction'");
    view = finder.findRequiredView(source, R.id.layout_addinstruction, "field 'layout_addinstruction' and method 'OnClick'");
    target.layout_addinstruction = finder.castView(view, R.id.layout_addinstruction, "field 'layout_addinstruction'");
    // A debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not open two screens or send two deletes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_delete, "field 'layout_delete' and method 'OnClick'");
    target.layout_delete = finder.castView(view, R.id.layout_delete, "field 'layout_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.lv_instruction = null;
    target.layout_addinstruction = null;
    target.layout_delete = null;
  }
}
