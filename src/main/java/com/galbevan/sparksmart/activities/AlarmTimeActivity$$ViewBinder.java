/*
 * Binds AlarmTimeActivity's layout views by id into its fields, and sends clicks on LL_not_recover
 * and iv_switch to onViewClicked through debouncing listeners. bind must run after the layout is
 * set, since every lookup reads views from source. unbind clears the same seven fields.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.timeChoose.WheelView;

public class AlarmTimeActivity$$ViewBinder<T extends AlarmTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required; if it is missing, the lookup fails at bind time and the quoted
    // description names the field in the error.
    view = finder.findRequiredView(source, R.id.LL_not_recover, "field 'LL_not_recover' and method 'onViewClicked'");
    target.LL_not_recover = finder.castView(view, R.id.LL_not_recover, "field 'LL_not_recover'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a quick double tap does not open two repeat screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_recover, "field 'LL_recover'");
    target.LL_recover = finder.castView(view, R.id.LL_recover, "field 'LL_recover'");
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onViewClicked'");
    target.iv_switch = finder.castView(view, R.id.iv_switch, "field 'iv_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hour, "field 'hour'");
    target.hour = finder.castView(view, R.id.hour, "field 'hour'");
    view = finder.findRequiredView(source, R.id.mins, "field 'mins'");
    target.mins = finder.castView(view, R.id.mins, "field 'mins'");
    view = finder.findRequiredView(source, R.id.tv_switch, "field 'tv_switch'");
    target.tv_switch = finder.castView(view, R.id.tv_switch, "field 'tv_switch'");
    // The tv_time view lands in the field named tvName, so the id and the field name differ on
    // purpose here.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_time, "field 'tvName'");
  }

  /**
   * Called from the activity's onDestroy through ButterKnife.unbind, so the destroyed views are no
   * longer referenced.
   */
  @Override public void unbind(T target) {
    target.LL_not_recover = null;
    target.LL_recover = null;
    target.iv_switch = null;
    target.hour = null;
    target.mins = null;
    target.tv_switch = null;
    target.tvName = null;
  }
}
