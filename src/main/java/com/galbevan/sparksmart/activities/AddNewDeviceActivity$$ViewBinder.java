/*
 * Wires the add-device screen's layout into the activity's fields: bind looks up ten views by id,
 * casts them to the field types and attaches debounced click listeners to the "complete" and
 * "next" layouts, both forwarding to the activity's onViewClicked. unbind clears the same ten
 * references once the views are no longer used.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class AddNewDeviceActivity$$ViewBinder<T extends AddNewDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails binding; the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // view_line is a plain View, so it is assigned without a cast.
    target.view_line = view;
    view = finder.findRequiredView(source, R.id.ll_nothing, "field 'llNothing'");
    target.llNothing = finder.castView(view, R.id.ll_nothing, "field 'llNothing'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.LL_startAdd, "field 'LLStartAdd'");
    target.LLStartAdd = finder.castView(view, R.id.LL_startAdd, "field 'LLStartAdd'");
    view = finder.findRequiredView(source, R.id.LL_scanning, "field 'LLScanning'");
    target.LLScanning = finder.castView(view, R.id.LL_scanning, "field 'LLScanning'");
    view = finder.findRequiredView(source, R.id.LL_complete, "field 'LL_complete' and method 'onViewClicked'");
    target.LL_complete = finder.castView(view, R.id.LL_complete, "field 'LL_complete'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not restart the
    // countdown twice; onViewClicked tells the two layouts apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete'");
    target.tv_complete = finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
    // The LL_next id is bound to a field named layout_next rather than one derived from the id.
    view = finder.findRequiredView(source, R.id.LL_next, "field 'layout_next' and method 'onViewClicked'");
    target.layout_next = finder.castView(view, R.id.LL_next, "field 'layout_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
  }

  /**
   * Only the field references are nulled; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.view_line = null;
    target.llNothing = null;
    target.tvState = null;
    target.LLStartAdd = null;
    target.LLScanning = null;
    target.LL_complete = null;
    target.tv_complete = null;
    target.layout_next = null;
    target.tv_next = null;
  }
}
