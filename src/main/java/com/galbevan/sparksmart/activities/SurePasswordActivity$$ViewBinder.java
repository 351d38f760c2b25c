/*
 * Connects the password-change screen's views to the activity's three fields and sends clicks on
 * the first password field and the submit button to the activity's one onViewClicked handler.
 * unbind clears the same three fields. Every lookup is a required one, so the layout set on the
 * activity must contain all three ids before bind runs.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class SurePasswordActivity$$ViewBinder<T extends SurePasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the handler, so a failed lookup's error says
        // what needed the view.
        view = finder.findRequiredView(source, R.id.et_passWord, "field 'etPassWord' and method 'onViewClicked'");
        target.etPassWord = finder.castView(view, R.id.et_passWord, "field 'etPassWord'");
        // ButterKnife's debouncing listener ignores clicks that come in quick succession, so a
        // double tap on submit reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_surePassword, "field 'etSurePassword'");
        target.etSurePassword = finder.castView(view, R.id.et_surePassword, "field 'etSurePassword'");
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulling the references stops the activity from holding views of a layout it no longer shows.
     */
    @Override
    public void unbind(T target) {
        target.etPassWord = null;
        target.etSurePassword = null;
        target.btSubmit = null;
    }
}
