/*
 * Connects GateWayActivity's annotated view fields to the views in its layout, and sends clicks on
 * the submit button and the time-zone row to onViewClicked. bind looks up each view by id, stops
 * with an error if it is missing, and casts it to the field's type. unbind sets the same seven
 * fields back to null.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class GateWayActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.GateWayActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text argument only names the field in the error raised when the id is not in the
        // layout.
        view = finder.findRequiredView(source, R.id.tv_hardware, "field 'tvHardware'");
        target.tvHardware = finder.castView(view, R.id.tv_hardware, "field 'tvHardware'");
        view = finder.findRequiredView(source, R.id.tv_firmware, "field 'tvFirmware'");
        target.tvFirmware = finder.castView(view, R.id.tv_firmware, "field 'tvFirmware'");
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
        // A debouncing listener ignores any click, on this or another bound view, that arrives
        // before the main thread has run the re-enable step posted by the previous click, so a
        // fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_connect_wifi, "field 'tv_connect_wifi'");
        target.tv_connect_wifi = finder.castView(view, R.id.tv_connect_wifi, "field 'tv_connect_wifi'");
        view = finder.findRequiredView(source, R.id.layout_connectwifi, "field 'layout_connectwifi'");
        target.layout_connectwifi = finder.castView(view, R.id.layout_connectwifi, "field 'layout_connectwifi'");
        view = finder.findRequiredView(source, R.id.tv_time_zone, "field 'tv_time_zone'");
        target.tv_time_zone = finder.castView(view, R.id.tv_time_zone, "field 'tv_time_zone'");
        view = finder.findRequiredView(source, R.id.layout_time_zone, "field 'layout_time_zone' and method 'onViewClicked'");
        target.layout_time_zone = finder.castView(view, R.id.layout_time_zone, "field 'layout_time_zone'");
        // Both listeners call the same method, and onViewClicked tells them apart by the view's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        // unbind only clears the fields; the click listeners stay attached to the views.
        target.tvHardware = null;
        target.tvFirmware = null;
        target.btSubmit = null;
        target.tv_connect_wifi = null;
        target.layout_connectwifi = null;
        target.tv_time_zone = null;
        target.layout_time_zone = null;
    }
}
