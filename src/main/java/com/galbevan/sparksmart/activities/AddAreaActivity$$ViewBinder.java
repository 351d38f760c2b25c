/*
 * Connects the AddAreaActivity layout to the activity's fields and click handler. bind looks up
 * each view by id in source, casts it into the matching field of target, and attaches click
 * listeners to the area and floor rows; unbind clears the same six fields so the activity no
 * longer holds the views.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollGridView;

public class AddAreaActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.AddAreaActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the inflated layout, so every id bound here must exist in the activity's content view.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.tv_areaName, "field 'tvAreaName'");
        target.tvAreaName = finder.castView(view, R.id.tv_areaName, "field 'tvAreaName'");
        view = finder.findRequiredView(source, R.id.LL_area, "field 'LLArea' and method 'onViewClicked'");
        target.LLArea = finder.castView(view, R.id.LL_area, "field 'LLArea'");
        // Both rows get a DebouncingOnClickListener that forwards to the same onViewClicked, which
        // tells them apart by view id; the debouncing drops a repeat click arriving before the
        // first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_floorName, "field 'tvFloorName'");
        target.tvFloorName = finder.castView(view, R.id.tv_floorName, "field 'tvFloorName'");
        view = finder.findRequiredView(source, R.id.LL_floor, "field 'LLFloor' and method 'onViewClicked'");
        target.LLFloor = finder.castView(view, R.id.LL_floor, "field 'LLFloor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gv_gridView, "field 'gvGridView'");
        target.gvGridView = finder.castView(view, R.id.gv_gridView, "field 'gvGridView'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to the views
        // themselves.
        target.scrollView = null;
        target.tvAreaName = null;
        target.LLArea = null;
        target.tvFloorName = null;
        target.LLFloor = null;
        target.gvGridView = null;
    }
}
