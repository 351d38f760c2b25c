/*
 * Connects DimmerDelayActivity's view fields to the views in its layout and sends clicks on four
 * of those views to the activity's single onClick(View). bind looks up each id with
 * findRequiredView, casts the view to the field's type, and fills the field. For clickable ids it
 * also attaches a DebouncingOnClickListener that forwards to target.onClick. The target's fields
 * are only usable after bind has run, and unbind sets them back to null.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class DimmerDelayActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.DimmerDelayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, using the given description text, when the id is absent from source.
   * As a result, a layout that lacks any of these ids stops the binding instead of leaving a field
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tv_device_name'");
    target.tv_device_name = finder.castView(view, R.id.tv_device_name, "field 'tv_device_name'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    // Field names do not always match ids: the minute wheel has id mins and the second wheel has
    // id second, so the description text names the field.
    view = finder.findRequiredView(source, R.id.mins, "field 'wv_min'");
    target.wv_min = finder.castView(view, R.id.mins, "field 'wv_min'");
    view = finder.findRequiredView(source, R.id.second, "field 'wv_second'");
    target.wv_second = finder.castView(view, R.id.second, "field 'wv_second'");
    // line_start and line_recovery are declared as plain View, so they are assigned without a
    // castView step.
    view = finder.findRequiredView(source, R.id.line_start, "field 'line_start'");
    target.line_start = view;
    view = finder.findRequiredView(source, R.id.line_recovery, "field 'line_recovery'");
    target.line_recovery = view;
    // This one view is both a bound field and a click source, so it is found once and then both
    // cast and given a listener.
    view = finder.findRequiredView(source, R.id.layout_color_setting, "field 'layout_color_setting' and method 'onClick'");
    target.layout_color_setting = finder.castView(view, R.id.layout_color_setting, "field 'layout_color_setting'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.iv_color, "field 'iv_color'");
    target.iv_color = finder.castView(view, R.id.iv_color, "field 'iv_color'");
    // These three ids have no field, only a click handler. Their descriptions therefore name just
    // the method, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_delay_start, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_delay_recovery, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_device, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the nine fields are nulled; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_device_name = null;
    target.tv_state = null;
    target.wv_min = null;
    target.wv_second = null;
    target.line_start = null;
    target.line_recovery = null;
    target.layout_color_setting = null;
    target.iv_icon = null;
    target.iv_color = null;
  }
}
