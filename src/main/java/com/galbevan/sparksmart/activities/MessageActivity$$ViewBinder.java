/*
 * Binds MessageActivity's views by resource id. bind looks up each required view in source and
 * casts it into the matching field on the target. It gives the delete and clear-all texts a
 * debouncing click listener that forwards to the target's onViewClicked. unbind nulls the same
 * five fields, so the target must not use them after unbinding until bind runs again.
 */
package com.galbevan.sparksmart.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from source, so the
    // layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    // DebouncingOnClickListener drops rapid repeat clicks. Both texts route to the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clearAll, "field 'tv_clearAll' and method 'onViewClicked'");
    target.tv_clearAll = finder.castView(view, R.id.tv_clearAll, "field 'tv_clearAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_bottom, "field 'LLBottom'");
    target.LLBottom = finder.castView(view, R.id.LL_bottom, "field 'LLBottom'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvDelete = null;
    target.tv_clearAll = null;
    target.LLBottom = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
