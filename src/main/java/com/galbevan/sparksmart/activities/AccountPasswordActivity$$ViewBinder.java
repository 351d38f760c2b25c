/*
 * Puts the password screen's views into the fields of AccountPasswordActivity and sends taps on
 * the modify row to its onViewClicked method. bind looks up each required view by id, casts it to
 * the field's type and stores it in the activity. unbind clears the same three fields, so the
 * activity stops holding the views.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class AccountPasswordActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.AccountPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.LL_account, "field 'LLAccount'");
    target.LLAccount = finder.castView(view, R.id.LL_account, "field 'LLAccount'");
    view = finder.findRequiredView(source, R.id.LL_modify, "field 'LLModify' and method 'onViewClicked'");
    target.LLModify = finder.castView(view, R.id.LL_modify, "field 'LLModify'");
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvAccount = null;
    target.LLAccount = null;
    target.LLModify = null;
  }
}
