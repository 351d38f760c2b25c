/*
 * Looks up the view with id lv_infra in the source and assigns it to the activity's lv_infra
 * field, failing if it is absent; unbind clears the field so the activity stops holding the list.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class InfraListActivity$$ViewBinder<T extends InfraListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_infra, "field 'lv_infra'");
        target.lv_infra = finder.castView(view, R.id.lv_infra, "field 'lv_infra'");
    }

    @Override public void unbind(T target) {
        target.lv_infra = null;
    }
}
