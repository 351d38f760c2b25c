/*
 * Connects AddDeviceListActivity's list and scroll views to its fields. bind looks each id up in
 * source and casts it into the target field, failing with the quoted field name if an id is
 * missing, and unbind sets both fields back to null.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollListView;

public class AddDeviceListActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.AddDeviceListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    }

    @Override
    public void unbind(T target) {
        target.listview = null;
        target.scrollView = null;
    }
}
