/*
 * Connects AddNewInstructionActivity's view fields to its layout and sends taps on the nine
 * category tabs to its OnClick method. bind runs once for each ButterKnife.bind call. For each id
 * it finds the view under source and stores it in the matching public field. For every layout_*
 * tab it also attaches a listener that passes the tapped view to OnClick. unbind clears the same
 * nineteen fields, so it pairs with an earlier bind and runs when the activity is destroyed.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

/**
 * Generic in T so the same binder serves the activity and any subclass; every field it writes must
 * stay visible to this class, not private.
 */
public class AddNewInstructionActivity$$ViewBinder<T extends AddNewInstructionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object that views are searched under, here the activity itself; finder decides
   * how each id is looked up.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string if the id is absent, so
    // every id here must exist in the inflated layout. This description names both the field and
    // OnClick because the view serves both.
    view = finder.findRequiredView(source, R.id.layout_all, "field 'layout_all' and method 'OnClick'");
    // castView converts the found View to the field's declared type, LinearLayout here, and names
    // the field if the cast fails.
    target.layout_all = finder.castView(view, R.id.layout_all, "field 'layout_all'");
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself on the
    // main thread, so a fast double tap on a tab runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through so OnClick can branch on its id.
        target.OnClick(p0);
      }
    });
    // line_* views are stored as plain View, with no cast and no listener; the activity only
    // toggles their visibility.
    view = finder.findRequiredView(source, R.id.line_all, "field 'line_all'");
    target.line_all = view;
    view = finder.findRequiredView(source, R.id.layout_light, "field 'layout_light' and method 'OnClick'");
    target.layout_light = finder.castView(view, R.id.layout_light, "field 'layout_light'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_light, "field 'line_light'");
    target.line_light = view;
    view = finder.findRequiredView(source, R.id.layout_socket, "field 'layout_socket' and method 'OnClick'");
    target.layout_socket = finder.castView(view, R.id.layout_socket, "field 'layout_socket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_socket, "field 'line_socket'");
    target.line_socket = view;
    view = finder.findRequiredView(source, R.id.layout_dimmerlight, "field 'layout_dimmerlight' and method 'OnClick'");
    target.layout_dimmerlight = finder.castView(view, R.id.layout_dimmerlight, "field 'layout_dimmerlight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_dimmerlight, "field 'line_dimmerlight'");
    target.line_dimmerlight = view;
    view = finder.findRequiredView(source, R.id.layout_curtain, "field 'layout_curtain' and method 'OnClick'");
    target.layout_curtain = finder.castView(view, R.id.layout_curtain, "field 'layout_curtain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_curtain, "field 'line_curtain'");
    target.line_curtain = view;
    view = finder.findRequiredView(source, R.id.layout_windowpush, "field 'layout_windowpush' and method 'OnClick'");
    target.layout_windowpush = finder.castView(view, R.id.layout_windowpush, "field 'layout_windowpush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_windowpush, "field 'line_windowpush'");
    target.line_windowpush = view;
    view = finder.findRequiredView(source, R.id.layout_bgmusic, "field 'layout_bgmusic' and method 'OnClick'");
    target.layout_bgmusic = finder.castView(view, R.id.layout_bgmusic, "field 'layout_bgmusic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_bgmusic, "field 'line_bgmusic'");
    target.line_bgmusic = view;
    view = finder.findRequiredView(source, R.id.layout_tv, "field 'layout_tv' and method 'OnClick'");
    target.layout_tv = finder.castView(view, R.id.layout_tv, "field 'layout_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_tv, "field 'line_tv'");
    target.line_tv = view;
    view = finder.findRequiredView(source, R.id.layout_condition, "field 'layout_condition' and method 'OnClick'");
    target.layout_condition = finder.castView(view, R.id.layout_condition, "field 'layout_condition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_condition, "field 'line_condition'");
    target.line_condition = view;
    // ChooseType sets an adapter on this list, so binding must finish before any adapter is
    // attached.
    view = finder.findRequiredView(source, R.id.lv_instruction, "field 'lv_instruction'");
    target.lv_instruction = finder.castView(view, R.id.lv_instruction, "field 'lv_instruction'");
  }

  /**
   * Clears every bound field so the activity no longer refers to its views; code that reaches
   * these fields afterwards, such as initButton, would get a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.layout_all = null;
    target.line_all = null;
    target.layout_light = null;
    target.line_light = null;
    target.layout_socket = null;
    target.line_socket = null;
    target.layout_dimmerlight = null;
    target.line_dimmerlight = null;
    target.layout_curtain = null;
    target.line_curtain = null;
    target.layout_windowpush = null;
    target.line_windowpush = null;
    target.layout_bgmusic = null;
    target.line_bgmusic = null;
    target.layout_tv = null;
    target.line_tv = null;
    target.layout_condition = null;
    target.line_condition = null;
    target.lv_instruction = null;
  }
}
