/*
 * Connects four views of SetUpActivity to its fields by resource id: the account row, about row,
 * submit button and name row. A click on any of them goes to the activity's one onViewClicked
 * handler, which tells them apart by view id. unbind sets all four fields back to null.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class SetUpActivity$$ViewBinder<T extends SetUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each block follows one pattern: find the required view, cast it into the field, then attach
    // a click listener. If any view is absent, bind fails.
    view = finder.findRequiredView(source, R.id.LL_account, "field 'LLAccount' and method 'onViewClicked'");
    target.LLAccount = finder.castView(view, R.id.LL_account, "field 'LLAccount'");
    // The debouncing listener drops a rapid repeat tap, so a double tap won't run onViewClicked
    // twice, for example opening the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_about, "field 'LLAbout' and method 'onViewClicked'");
    target.LLAbout = finder.castView(view, R.id.LL_about, "field 'LLAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_name, "field 'layout_name' and method 'onViewClicked'");
    target.layout_name = finder.castView(view, R.id.LL_name, "field 'layout_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.LLAccount = null;
    target.LLAbout = null;
    target.btSubmit = null;
    target.layout_name = null;
  }
}
