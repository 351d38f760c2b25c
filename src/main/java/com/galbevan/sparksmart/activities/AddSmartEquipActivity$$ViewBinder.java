/*
 * Wires the add-device screen's views into an AddSmartEquipActivity. bind looks up each view by id
 * in the source, casts it to its field's type and stores it on the target. It also gives the
 * start-add row a click listener that forwards to the activity's onViewClicked. unbind clears the
 * same eight fields. bind has to run before the activity touches any of these fields, and unbind
 * after its last use of them.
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

public class AddSmartEquipActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.AddSmartEquipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails here instead of leaving
    // the field null; the description string names the field in that error.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The description names both the field and the click method, because this one view serves both
    // uses.
    view = finder.findRequiredView(source, R.id.LL_startAdd, "field 'LLStartAdd' and method 'onViewClicked'");
    target.LLStartAdd = (LinearLayout) finder.castView(view, R.id.LL_startAdd, "field 'LLStartAdd'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = (TextView) finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_scan, "field 'tvScan'");
    target.tvScan = (TextView) finder.castView(view, R.id.tv_scan, "field 'tvScan'");
    view = finder.findRequiredView(source, R.id.ll_context_null, "field 'llContextNull'");
    target.llContextNull = (LinearLayout) finder.castView(view, R.id.ll_context_null, "field 'llContextNull'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (NoScrollListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ll_context, "field 'llContext'");
    target.llContext = (LinearLayout) finder.castView(view, R.id.ll_context, "field 'llContext'");
    view = finder.findRequiredView(source, R.id.tv_equip, "field 'tvEquip'");
    target.tvEquip = (TextView) finder.castView(view, R.id.tv_equip, "field 'tvEquip'");
  }

  @Override
  public void unbind(T target) {
    // Runs from the activity's onDestroy through ButterKnife.unbind; afterwards every bound field
    // is null.
    target.scrollView = null;
    target.LLStartAdd = null;
    target.tvState = null;
    target.tvScan = null;
    target.llContextNull = null;
    target.listview = null;
    target.llContext = null;
    target.tvEquip = null;
  }
}
