/*
 * Wires an Android activity's layout views into its fields and click handling, using ButterKnife's
 * generated-binder pattern. bind looks up thirteen required views in the given source by resource
 * id, casts each to its field's type and stores it on the target. Four of them (tv_type, LL_TV,
 * LL_Air and bt_submit) also get a debouncing click listener that forwards to the target's single
 * onViewClicked handler. unbind nulls the same thirteen fields, so it should follow a matching
 * bind.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class AddRemoteControlActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.AddRemoteControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the source, and
    // the quoted description names the field in that error, so a layout missing any of these ids
    // breaks binding at once.
    view = finder.findRequiredView(source, R.id.iv_title, "field 'ivTitle'");
    target.ivTitle = finder.castView(view, R.id.iv_title, "field 'ivTitle'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_success, "field 'tvSuccess'");
    target.tvSuccess = finder.castView(view, R.id.tv_success, "field 'tvSuccess'");
    view = finder.findRequiredView(source, R.id.LL_operation, "field 'LLOperation'");
    target.LLOperation = finder.castView(view, R.id.LL_operation, "field 'LLOperation'");
    // The description mentions both the field and onViewClicked because this view is stored and
    // also made clickable below.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // Every clickable view shares one handler, so onViewClicked must tell them apart by view id;
    // the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.LL_success, "field 'LLSuccess'");
    target.LLSuccess = finder.castView(view, R.id.LL_success, "field 'LLSuccess'");
    view = finder.findRequiredView(source, R.id.LL_select, "field 'LL_select'");
    target.LL_select = finder.castView(view, R.id.LL_select, "field 'LL_select'");
    view = finder.findRequiredView(source, R.id.LL_TV, "field 'LL_TV' and method 'onViewClicked'");
    target.LL_TV = finder.castView(view, R.id.LL_TV, "field 'LL_TV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_Air, "field 'LL_Air' and method 'onViewClicked'");
    target.LL_Air = finder.castView(view, R.id.LL_Air, "field 'LL_Air'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip9, "field 'tv_tip9'");
    target.tv_tip9 = finder.castView(view, R.id.tv_tip9, "field 'tv_tip9'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // No cast is needed here because the target field is a plain View.
    target.view_line = view;
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing each reference lets the views be released once the target is done with them; the
    // field list must match bind's.
    target.ivTitle = null;
    target.tvTip = null;
    target.tvSuccess = null;
    target.LLOperation = null;
    target.tvType = null;
    target.etName = null;
    target.LLSuccess = null;
    target.LL_select = null;
    target.LL_TV = null;
    target.LL_Air = null;
    target.tv_tip9 = null;
    target.view_line = null;
    target.btSubmit = null;
  }
}
