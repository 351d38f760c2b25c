/*
 * Binds the password field and submit button of a CameraModifyPsdActivity and forwards debounced
 * submit clicks to its onViewClicked, while unbind clears both fields.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class CameraModifyPsdActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.CameraModifyPsdActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_passWord, "field 'etPassWord'");
        target.etPassWord = finder.castView(view, R.id.et_passWord, "field 'etPassWord'");
        // The description names both the field and the click method, so an error for a missing
        // bt_submit mentions both uses.
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears only what bind set, and the activity's device field is left alone.
        target.etPassWord = null;
        target.btSubmit = null;
    }
}
