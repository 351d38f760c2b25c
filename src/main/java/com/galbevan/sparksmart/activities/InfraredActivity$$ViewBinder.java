/*
 * Finds six views in the source by id and casts each into its field on the activity. Clicks on the
 * defence button reach the activity's onClick through a debouncing listener, so quick repeat taps
 * are not all delivered. unbind sets those six fields back to null but leaves the click listener
 * on the view.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class InfraredActivity$$ViewBinder<T extends InfraredActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");

        view = finder.findRequiredView(source, R.id.iv_power, "field 'iv_power'");
        target.iv_power = finder.castView(view, R.id.iv_power, "field 'iv_power'");

        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");

        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");

        // The description names both the field and the method, so a failure to find btn_defences
        // reports both bindings.
        view = finder.findRequiredView(source, R.id.btn_defences, "field 'btn_defence' and method 'onClick'");
        target.btn_defence = finder.castView(view, R.id.btn_defences, "field 'btn_defence'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_infrared_day, "field 'iv_infrared_day'");
        target.iv_infrared_day = finder.castView(view, R.id.iv_infrared_day, "field 'iv_infrared_day'");
    }

    /**
     * Runs when the activity unbinds in onDestroy; after that the fields are null and must not be
     * touched.
     */
    @Override public void unbind(T target) {
        target.imageView = null;
        target.iv_power = null;
        target.tvLocation = null;
        target.tvState = null;
        target.btn_defence = null;
        target.iv_infrared_day = null;
    }
}
