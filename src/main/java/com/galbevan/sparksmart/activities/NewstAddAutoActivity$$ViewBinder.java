/*
 * Connects NewstAddAutoActivity's @Bind fields to the views of its layout and sends taps on five
 * of those views to onViewClicked. bind must run after the layout is set, because every lookup is
 * required. unbind nulls the same fields so the activity no longer holds the views.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class NewstAddAutoActivity$$ViewBinder<T extends NewstAddAutoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up in source, stored on target and, where listed, given a click
     * listener. A missing id makes findRequiredView fail, and the quoted field description appears
     * in the error message. castView checks the found view against the field's type before it is
     * assigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.LL_name, "field 'LLName' and method 'onViewClicked'");
        target.LLName = finder.castView(view, R.id.LL_name, "field 'LLName'");
        // DebouncingOnClickListener drops a second tap that arrives before the first one is
        // handled. A fast double tap therefore starts one action in onViewClicked, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.LL_addDevice, "field 'LLAddDevice' and method 'onViewClicked'");
        target.LLAddDevice = finder.castView(view, R.id.LL_addDevice, "field 'LLAddDevice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.LL_addmDevice, "field 'LLAddmDevice' and method 'onViewClicked'");
        target.LLAddmDevice = finder.castView(view, R.id.LL_addmDevice, "field 'LLAddmDevice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_scene, "field 'lvScene'");
        target.lvScene = finder.castView(view, R.id.lv_scene, "field 'lvScene'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.LL_time, "field 'LLTime' and method 'onViewClicked'");
        target.LLTime = finder.castView(view, R.id.LL_time, "field 'LLTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_notAddCondition, "field 'tv_notAddCondition'");
        target.tv_notAddCondition = finder.castView(view, R.id.tv_notAddCondition, "field 'tv_notAddCondition'");
        // Fields declared as plain View need no cast, so the found view is assigned directly.
        view = finder.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
        target.view_line1 = view;
        view = finder.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
        target.view_line2 = view;
        view = finder.findRequiredView(source, R.id.lv_master, "field 'lv_master'");
        target.lv_master = finder.castView(view, R.id.lv_master, "field 'lv_master'");
        view = finder.findRequiredView(source, R.id.icon_down, "field 'icon_down'");
        target.icon_down = finder.castView(view, R.id.icon_down, "field 'icon_down'");
        // The id tv_condition_choose is stored in the field tv_meetcontidion; the id and the field
        // name differ.
        view = finder.findRequiredView(source, R.id.tv_condition_choose, "field 'tv_meetcontidion' and method 'onViewClicked'");
        target.tv_meetcontidion = finder.castView(view, R.id.tv_condition_choose, "field 'tv_meetcontidion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_delay_device, "field 'rv_delay_device'");
        target.rv_delay_device = finder.castView(view, R.id.rv_delay_device, "field 'rv_delay_device'");
        view = finder.findRequiredView(source, R.id.tv_notAdd, "field 'tv_notAdd'");
        target.tv_notAdd = finder.castView(view, R.id.tv_notAdd, "field 'tv_notAdd'");
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
        target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
        view = finder.findRequiredView(source, R.id.LL_task_content, "field 'LLTaskContent'");
        target.LLTaskContent = finder.castView(view, R.id.LL_task_content, "field 'LLTaskContent'");
    }

    /**
     * Nulls every field that bind set. The click listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.scrollView = null;
        target.tvName = null;
        target.LLName = null;
        target.LLAddDevice = null;
        target.LLAddmDevice = null;
        target.lvScene = null;
        target.tvTime = null;
        target.LLTime = null;
        target.tv_notAddCondition = null;
        target.view_line1 = null;
        target.view_line2 = null;
        target.lv_master = null;
        target.icon_down = null;
        target.tv_meetcontidion = null;
        target.rv_delay_device = null;
        target.tv_notAdd = null;
        target.tv_add = null;
        target.LLTaskContent = null;
    }
}
