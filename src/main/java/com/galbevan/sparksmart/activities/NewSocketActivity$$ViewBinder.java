/*
 * Connects the socket screen's six icon and label views to fields on the target activity and sends
 * clicks on three layout rows to its onViewClicked handler. bind looks up each required view by id
 * in source and casts it to the field's type; a view missing from the layout makes the lookup fail
 * at that point, and the description string names the field or method in that failure. unbind
 * clears the six fields.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class NewSocketActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.NewSocketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Field lookups come first, then listeners; all three rows share one handler, which tells them
   * apart by view id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_alarm, "field 'iv_alarm'");
    target.iv_alarm = finder.castView(view, R.id.iv_alarm, "field 'iv_alarm'");
    view = finder.findRequiredView(source, R.id.iv_socket, "field 'iv_socket'");
    target.iv_socket = finder.castView(view, R.id.iv_socket, "field 'iv_socket'");
    view = finder.findRequiredView(source, R.id.iv_record, "field 'iv_record'");
    target.iv_record = finder.castView(view, R.id.iv_record, "field 'iv_record'");
    view = finder.findRequiredView(source, R.id.tv_alarm, "field 'tv_alarm'");
    target.tv_alarm = finder.castView(view, R.id.tv_alarm, "field 'tv_alarm'");
    view = finder.findRequiredView(source, R.id.tv_socket, "field 'tv_socket'");
    target.tv_socket = finder.castView(view, R.id.tv_socket, "field 'tv_socket'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tv_record'");
    target.tv_record = finder.castView(view, R.id.tv_record, "field 'tv_record'");
    view = finder.findRequiredView(source, R.id.ll_alarm, "method 'onViewClicked'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on a row calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_socket, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_record, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the six fields are set to null; the click listeners set on the three rows stay attached
   * to those views.
   */
  @Override public void unbind(T target) {
    target.iv_alarm = null;
    target.iv_socket = null;
    target.iv_record = null;
    target.tv_alarm = null;
    target.tv_socket = null;
    target.tv_record = null;
  }
}
