/*
 * Binds the fragment's seven views from its layout and wires both toggle buttons to one click
 * handler; unbind clears the same fields again.
 */
package com.galbevan.sparksmart.fragment.socket;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class LineFragment$$ViewBinder<T extends LineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and cast to the field's type; findRequiredView fails with the
   * quoted description when an id is absent, so a layout missing any of these views cannot be
   * bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_monthpow, "field 'tv_monthpow'");
    target.tv_monthpow = finder.castView(view, R.id.tv_monthpow, "field 'tv_monthpow'");
    view = finder.findRequiredView(source, R.id.tv_daypow, "field 'tv_daypow'");
    target.tv_daypow = finder.castView(view, R.id.tv_daypow, "field 'tv_daypow'");
    view = finder.findRequiredView(source, R.id.btn_month, "field 'btn_month' and method 'OnClick'");
    target.btn_month = finder.castView(view, R.id.btn_month, "field 'btn_month'");
    // The debouncing listener drops a click that arrives right after another, so quick taps reach
    // OnClick once; both buttons share that handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_day, "field 'btn_day' and method 'OnClick'");
    target.btn_day = finder.castView(view, R.id.btn_day, "field 'btn_day'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_powdetail, "field 'tv_powdetail'");
    target.tv_powdetail = finder.castView(view, R.id.tv_powdetail, "field 'tv_powdetail'");
    view = finder.findRequiredView(source, R.id.layout_norecord, "field 'layout_norecord'");
    target.layout_norecord = finder.castView(view, R.id.layout_norecord, "field 'layout_norecord'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tv_record'");
    target.tv_record = finder.castView(view, R.id.tv_record, "field 'tv_record'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views; the click listeners stay set
   * on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_monthpow = null;
    target.tv_daypow = null;
    target.btn_month = null;
    target.btn_day = null;
    target.tv_powdetail = null;
    target.layout_norecord = null;
    target.tv_record = null;
  }
}
