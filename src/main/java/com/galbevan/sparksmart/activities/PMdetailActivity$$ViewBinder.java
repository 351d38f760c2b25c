/*
 * Wires the PMdetailActivity layout to its fields and its click handler. bind looks up each
 * required view by id in source, casts it into the matching target field and, for clickable views,
 * installs a listener that forwards to target.OnClick. unbind clears the same fields. Every
 * clickable view shares that one OnClick method, which tells them apart by view id, so adding a
 * clickable view means adding both a listener here and a case there.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class PMdetailActivity$$ViewBinder<T extends PMdetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails with the quoted description when an id is missing, so the layout set in
   * onCreate must contain every id listed here, and bind must run after setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pm_up, "field 'tv_pm2_5_above'");
    target.tv_pm2_5_above = finder.castView(view, R.id.tv_pm_up, "field 'tv_pm2_5_above'");
    // The same looked-up view serves as both the iv_pmchoose field and the click source, so the
    // listener sits on exactly the widget stored in the field.
    view = finder.findRequiredView(source, R.id.iv_pm_choose, "field 'iv_pmchoose' and method 'OnClick'");
    target.iv_pmchoose = finder.castView(view, R.id.iv_pm_choose, "field 'iv_pmchoose'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap is handled once and a toggle is not flipped straight back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_temperature_up, "field 'tv_temperature_above'");
    target.tv_temperature_above = finder.castView(view, R.id.tv_temperature_up, "field 'tv_temperature_above'");
    view = finder.findRequiredView(source, R.id.iv_temperature_up, "field 'iv_temperature_up'");
    target.iv_temperature_up = finder.castView(view, R.id.iv_temperature_up, "field 'iv_temperature_up'");
    view = finder.findRequiredView(source, R.id.iv_temperature_choose, "field 'iv_temperature_choose' and method 'OnClick'");
    target.iv_temperature_choose = finder.castView(view, R.id.iv_temperature_choose, "field 'iv_temperature_choose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_humidity_up, "field 'tv_humidity_above'");
    target.tv_humidity_above = finder.castView(view, R.id.tv_humidity_up, "field 'tv_humidity_above'");
    view = finder.findRequiredView(source, R.id.iv_humidity_up, "field 'iv_humidity_above'");
    target.iv_humidity_above = finder.castView(view, R.id.iv_humidity_up, "field 'iv_humidity_above'");
    view = finder.findRequiredView(source, R.id.iv_humidity_choose, "field 'iv_humidity_choose' and method 'OnClick'");
    target.iv_humidity_choose = finder.castView(view, R.id.iv_humidity_choose, "field 'iv_humidity_choose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // tv_save is both a field and a click source; its tap runs validation and returns the result
    // through OnClick.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'OnClick'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pm2_5, "field 'et_pm2_5'");
    target.et_pm2_5 = finder.castView(view, R.id.et_pm2_5, "field 'et_pm2_5'");
    view = finder.findRequiredView(source, R.id.et_temperature, "field 'et_temperature'");
    target.et_temperature = finder.castView(view, R.id.et_temperature, "field 'et_temperature'");
    view = finder.findRequiredView(source, R.id.et_humidity, "field 'et_humidity'");
    target.et_humidity = finder.castView(view, R.id.et_humidity, "field 'et_humidity'");
    // The three row layouts and the toolbar back button get only a listener and no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_pm2_5, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_temperature, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_humidity, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity stops holding these views after
   * ButterKnife.unbind in onDestroy; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_pm2_5_above = null;
    target.iv_pmchoose = null;
    target.tv_temperature_above = null;
    target.iv_temperature_up = null;
    target.iv_temperature_choose = null;
    target.tv_humidity_above = null;
    target.iv_humidity_above = null;
    target.iv_humidity_choose = null;
    target.tv_save = null;
    target.et_pm2_5 = null;
    target.et_temperature = null;
    target.et_humidity = null;
  }
}
