/*
 * Wires a RedExploreDetailActivity to its layout. bind looks up each required view in source,
 * stores the cast view in the matching activity field, and attaches click listeners that all
 * forward to the single target.OnClick(View) handler, which dispatches on the view id. unbind
 * clears the same fields again, so bind must run before any code touches them and unbind only
 * after their last use. Views that only need a click handler (back, save and the four condition
 * rows) get a listener but no field.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class RedExploreDetailActivity$$ViewBinder<T extends RedExploreDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which fails with an error whose text includes the
   * quoted description if the id is absent from source, so a layout missing any of these ids stops
   * binding at that view. The reused local view always holds the most recent lookup, and each
   * listener is set on it before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_up, "field 'iv_up'");
    target.iv_up = finder.castView(view, R.id.iv_up, "field 'iv_up'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
    view = finder.findRequiredView(source, R.id.iv_day_choose, "field 'iv_day_choose' and method 'OnClick'");
    target.iv_day_choose = finder.castView(view, R.id.iv_day_choose, "field 'iv_day_choose'");
    // DebouncingOnClickListener drops further clicks that arrive before the previous one has
    // finished being dispatched, so a fast double tap on this toggle flips it once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The id and the field name differ here: the view with id tv_temperature_up fills the field
    // tv_temperature_above, and the description strings name the field rather than the id.
    view = finder.findRequiredView(source, R.id.tv_temperature_up, "field 'tv_temperature_above'");
    target.tv_temperature_above = finder.castView(view, R.id.tv_temperature_up, "field 'tv_temperature_above'");
    view = finder.findRequiredView(source, R.id.iv_temperature_up, "field 'iv_temperature_up'");
    target.iv_temperature_up = finder.castView(view, R.id.iv_temperature_up, "field 'iv_temperature_up'");
    view = finder.findRequiredView(source, R.id.iv_temperature_choose, "field 'iv_temperature_choose' and method 'OnClick'");
    target.iv_temperature_choose = finder.castView(view, R.id.iv_temperature_choose, "field 'iv_temperature_choose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_humidity_up, "field 'tv_humidity_above'");
    target.tv_humidity_above = finder.castView(view, R.id.tv_humidity_up, "field 'tv_humidity_above'");
    view = finder.findRequiredView(source, R.id.iv_humidity_up, "field 'iv_humidity_above'");
    target.iv_humidity_above = finder.castView(view, R.id.iv_humidity_up, "field 'iv_humidity_above'");
    view = finder.findRequiredView(source, R.id.iv_humidity_choose, "field 'iv_humidity_choose' and method 'OnClick'");
    target.iv_humidity_choose = finder.castView(view, R.id.iv_humidity_choose, "field 'iv_humidity_choose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Same pattern for the motion row: id tv_movestate_up fills tv_someone_state and id
    // iv_movestate_up fills iv_someone_up.
    view = finder.findRequiredView(source, R.id.tv_movestate_up, "field 'tv_someone_state'");
    target.tv_someone_state = finder.castView(view, R.id.tv_movestate_up, "field 'tv_someone_state'");
    view = finder.findRequiredView(source, R.id.iv_movestate_up, "field 'iv_someone_up'");
    target.iv_someone_up = finder.castView(view, R.id.iv_movestate_up, "field 'iv_someone_up'");
    view = finder.findRequiredView(source, R.id.iv_movestate_choose, "field 'iv_movestate_choose' and method 'OnClick'");
    target.iv_movestate_choose = finder.castView(view, R.id.iv_movestate_choose, "field 'iv_movestate_choose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tamper_choose, "field 'iv_tamper_choose' and method 'OnClick'");
    target.iv_tamper_choose = finder.castView(view, R.id.iv_tamper_choose, "field 'iv_tamper_choose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_temperature, "field 'et_temperature'");
    target.et_temperature = finder.castView(view, R.id.et_temperature, "field 'et_temperature'");
    view = finder.findRequiredView(source, R.id.et_humidity, "field 'et_humidity'");
    target.et_humidity = finder.castView(view, R.id.et_humidity, "field 'et_humidity'");
    // From here on only listeners are attached; these views have no field in the activity, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.toolbar_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_day, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_temperature_up, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_humidity_up, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_movestate_up, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fifteen fields that bind assigned; the click listeners stay on the views.
   * The activity's onDestroy reaches this through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.iv_up = null;
    target.tv_day = null;
    target.iv_day_choose = null;
    target.tv_temperature_above = null;
    target.iv_temperature_up = null;
    target.iv_temperature_choose = null;
    target.tv_humidity_above = null;
    target.iv_humidity_above = null;
    target.iv_humidity_choose = null;
    target.tv_someone_state = null;
    target.iv_someone_up = null;
    target.iv_movestate_choose = null;
    target.iv_tamper_choose = null;
    target.et_temperature = null;
    target.et_humidity = null;
  }
}
