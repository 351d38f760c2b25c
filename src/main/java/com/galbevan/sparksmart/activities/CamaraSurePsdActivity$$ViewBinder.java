/*
 * Binds the password, confirm-password and submit views of a CamaraSurePsdActivity into its fields
 * and sends debounced submit clicks to onViewClicked, while unbind clears the same three fields.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class CamaraSurePsdActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.CamaraSurePsdActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing, so the layout
        // must contain all three ids.
        view = finder.findRequiredView(source, R.id.et_passWord, "field 'etPassWord'");
        target.etPassWord = finder.castView(view, R.id.et_passWord, "field 'etPassWord'");
        view = finder.findRequiredView(source, R.id.et_surePassword, "field 'etSurePassword'");
        target.etSurePassword = finder.castView(view, R.id.et_surePassword, "field 'etSurePassword'");
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
        // The listener goes on the bt_submit view that was just looked up, and
        // DebouncingOnClickListener ignores rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to its views after unbind.
        target.etPassWord = null;
        target.etSurePassword = null;
        target.btSubmit = null;
    }
}
