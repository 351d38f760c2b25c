/*
 * Looks up five views of the activity's layout by id and stores them in the activity's fields. It
 * also gives the choose image and the submit button each a listener, and both listeners pass the
 * click to the activity's single onViewClicked handler. Call bind before the fields are used;
 * unbind clears the same five fields.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class AddDeviceOperationActivity$$ViewBinder<T extends AddDeviceOperationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, so the error raised for a missing
    // required view can say which binding failed.
    view = (View) finder.findRequiredView(source, R.id.iv_title, "field 'iv_title'");
    target.iv_title = (ImageView) finder.castView(view, R.id.iv_title, "field 'iv_title'");
    view = (View) finder.findRequiredView(source, R.id.iv_choose, "field 'ivChoose' and method 'onViewClicked'");
    target.ivChoose = (ImageView) finder.castView(view, R.id.iv_choose, "field 'ivChoose'");
    // The debouncing listener drops repeated clicks that come in quick succession, so the toggle
    // cannot flip twice from one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = (TextView) finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = (View) finder.findRequiredView(source, R.id.tv_state2, "field 'tv_state2'");
    target.tv_state2 = (TextView) finder.castView(view, R.id.tv_state2, "field 'tv_state2'");
    view = (View) finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = (Button) finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    // This uses the same handler as the choose image; onViewClicked tells the two apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from keeping references to views that have been
    // unbound.
    target.iv_title = null;
    target.ivChoose = null;
    target.tvState = null;
    target.tv_state2 = null;
    target.btSubmit = null;
  }
}
