/*
 * Binds GateWayTipActivity's gifView field to the gifView view in its layout, with an error if the
 * layout lacks it, and clears the field on unbind.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class GateWayTipActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.GateWayTipActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gifView, "field 'gifView'");
        target.gifView = finder.castView(view, R.id.gifView, "field 'gifView'");
    }

    @Override public void unbind(T target) {
        target.gifView = null;
    }
}
