/*
 * Wires DoorLockActivity's seven view fields to their layout IDs. It attaches a debounced click
 * listener to four of them (the lock image, the user-settings container, the lock container and
 * the defence button), and each listener forwards to the activity's single onViewClicked, which
 * branches on the view ID. unbind clears all seven fields but leaves the listeners on the views.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class DoorLockActivity$$ViewBinder<T extends DoorLockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail if the layout lacks this ID, so activity_doorlock must
    // contain all seven views.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onViewClicked'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_power, tvLocation and tvState get no listener; they are only written by the activity.
    view = finder.findRequiredView(source, R.id.iv_power, "field 'iv_power'");
    target.iv_power = finder.castView(view, R.id.iv_power, "field 'iv_power'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.LL_userSet, "field 'LLUserSet' and method 'onViewClicked'");
    target.LLUserSet = finder.castView(view, R.id.LL_userSet, "field 'LLUserSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_lock, "field 'LLLock' and method 'onViewClicked'");
    target.LLLock = finder.castView(view, R.id.LL_lock, "field 'LLLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout ID is btn_defences while the field is btn_defence; the activity's @Bind and
    // @OnClick use the same ID.
    view = finder.findRequiredView(source, R.id.btn_defences, "field 'btn_defence' and method 'onViewClicked'");
    target.btn_defence = finder.castView(view, R.id.btn_defences, "field 'btn_defence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The listeners stay attached, so onViewClicked must not be reached after unbind.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.iv_power = null;
    target.tvLocation = null;
    target.tvState = null;
    target.LLUserSet = null;
    target.LLLock = null;
    target.btn_defence = null;
  }
}
