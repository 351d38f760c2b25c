/*
 * Connects the views of the action configuration screen to fields of the activity and wires three
 * of them to its click handler; bind must run before those fields are read, and unbind clears them
 * again. Each required view is looked up by id and cast to its field's type. Where a click method
 * is declared, the view also gets a listener that forwards to onViewClicked.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.NoScrollListView;

public class ActionConfigurationActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.ActionConfigurationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout lacking
    // any of these views breaks binding instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.LL_GetInfo, "field 'LLGetInfo' and method 'onViewClicked'");
    target.LLGetInfo = (LinearLayout) finder.castView(view, R.id.LL_GetInfo, "field 'LLGetInfo'");
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = (View) finder.findRequiredView(source, R.id.LL_continueTime, "field 'LLContinueTime' and method 'onViewClicked'");
    target.LLContinueTime = (LinearLayout) finder.castView(view, R.id.LL_continueTime, "field 'LLContinueTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.LL_add, "field 'LLAdd' and method 'onViewClicked'");
    target.LLAdd = (LinearLayout) finder.castView(view, R.id.LL_add, "field 'LLAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (NoScrollListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the activity no longer holds its views; the listeners set in bind
    // stay on the views.
    target.LLGetInfo = null;
    target.viewLine = null;
    target.LLContinueTime = null;
    target.tvTime = null;
    target.LLAdd = null;
    target.listview = null;
    target.scrollView = null;
  }
}
