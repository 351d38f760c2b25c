/*
 * Binds EquipMentActivity's list, two bottom TextViews and bottom bar by id, routes both TextViews
 * to the activity's single onViewClicked handler, and unbind clears the same four fields.
 * findRequiredView fails with the given description string when an id is missing, so the inflated
 * layout must hold all four ids.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class EquipMentActivity$$ViewBinder<T extends EquipMentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Transfer shares the delete handler; onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_transfer, "field 'tvTransfer' and method 'onViewClicked'");
    target.tvTransfer = finder.castView(view, R.id.tv_transfer, "field 'tvTransfer'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_bottom, "field 'LLBottom'");
    target.LLBottom = finder.castView(view, R.id.LL_bottom, "field 'LLBottom'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind so the activity no longer holds the views after unbinding.
    target.listview = null;
    target.tvDelete = null;
    target.tvTransfer = null;
    target.LLBottom = null;
  }
}
