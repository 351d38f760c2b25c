/*
 * Binds the views of an add-doorbell screen to the matching fields of an AddDoorbellActivity, then
 * clears those fields again on unbind. In bind, each view is found in source by its resource ID
 * and cast into a field of target. Four of the views, ivEye, tvNotHeard, tvCause and btSubmit,
 * also get a click listener that forwards to target.onViewClicked. The unbind method sets to null
 * the same fifteen fields that bind fills.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

/**
 * The type parameter lets one binder serve AddDoorbellActivity and any subclass, since every field
 * is written through target.
 */
public class AddDoorbellActivity$$ViewBinder<T extends AddDoorbellActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The activity calls ButterKnife.bind(this), so the activity is both target and source and the
     * lookups search its own layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the ID is absent from
        // source, so a layout without any of these IDs cannot bind at all.
        view = finder.findRequiredView(source, R.id.iv_doorBell, "field 'ivDoorBell'");
        target.ivDoorBell = finder.castView(view, R.id.iv_doorBell, "field 'ivDoorBell'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.iv_wifi, "field 'ivWifi'");
        target.ivWifi = finder.castView(view, R.id.iv_wifi, "field 'ivWifi'");
        view = finder.findRequiredView(source, R.id.et_passWord, "field 'etPassWord'");
        target.etPassWord = finder.castView(view, R.id.et_passWord, "field 'etPassWord'");
        // One lookup serves both the field and the click method, so the description names both for
        // the error message.
        view = finder.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
        target.ivEye = finder.castView(view, R.id.iv_eye, "field 'ivEye'");
        // The debouncing listener drops rapid repeat clicks, and it passes the clicked view on so
        // onViewClicked can tell the four views apart by ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_not_heard, "field 'tvNotHeard' and method 'onViewClicked'");
        target.tvNotHeard = finder.castView(view, R.id.tv_not_heard, "field 'tvNotHeard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
        target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
        view = finder.findRequiredView(source, R.id.et_Doorname, "field 'etDoorname'");
        target.etDoorname = finder.castView(view, R.id.et_Doorname, "field 'etDoorname'");
        view = finder.findRequiredView(source, R.id.tv_cause, "field 'tvCause' and method 'onViewClicked'");
        target.tvCause = finder.castView(view, R.id.tv_cause, "field 'tvCause'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // LL_1 to LL_5 are the step panels that the activity shows and hides to move between
        // stages. They are bound only as fields and get no listener.
        view = finder.findRequiredView(source, R.id.LL_1, "field 'LL_1'");
        target.LL_1 = finder.castView(view, R.id.LL_1, "field 'LL_1'");
        view = finder.findRequiredView(source, R.id.LL_2, "field 'LL_2'");
        target.LL_2 = finder.castView(view, R.id.LL_2, "field 'LL_2'");
        view = finder.findRequiredView(source, R.id.LL_3, "field 'LL_3'");
        target.LL_3 = finder.castView(view, R.id.LL_3, "field 'LL_3'");
        view = finder.findRequiredView(source, R.id.LL_4, "field 'LL_4'");
        target.LL_4 = finder.castView(view, R.id.LL_4, "field 'LL_4'");
        view = finder.findRequiredView(source, R.id.LL_5, "field 'LL_5'");
        target.LL_5 = finder.castView(view, R.id.LL_5, "field 'LL_5'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here. The click listeners set in bind stay
        // attached to their views.
        target.ivDoorBell = null;
        target.etName = null;
        target.ivWifi = null;
        target.etPassWord = null;
        target.ivEye = null;
        target.tvNotHeard = null;
        target.ivLoading = null;
        target.etDoorname = null;
        target.tvCause = null;
        target.btSubmit = null;
        target.LL_1 = null;
        target.LL_2 = null;
        target.LL_3 = null;
        target.LL_4 = null;
        target.LL_5 = null;
    }
}
