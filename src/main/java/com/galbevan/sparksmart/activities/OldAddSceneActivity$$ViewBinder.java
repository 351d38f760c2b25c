/*
 * Binds fourteen view fields of OldAddSceneActivity to views found in the given source, and sends
 * clicks on eight of them to the activity's single onViewClicked handler, which switches on the
 * view id. The activity calls ButterKnife.bind right after setContentView, which runs bind, and
 * unbind later clears the same fields. Each lookup goes through findRequiredView, so a layout
 * without one of these ids fails at bind time with the quoted description, not later with a null
 * field.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollListView;

/**
 * The type bound lets this binder serve OldAddSceneActivity or any subclass, because it only
 * touches fields and the one handler declared there.
 */
public class OldAddSceneActivity$$ViewBinder<T extends OldAddSceneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup: each view is found, cast into its field and, if
        // its id is clickable, given a listener before the next id is handled.
        View view;
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        // The description names both the field and the handler because this id is bound and also
        // clickable; the text only appears in the error raised when the id is missing from the
        // layout.
        view = finder.findRequiredView(source, R.id.LL_sceneName, "field 'LLSceneName' and method 'onViewClicked'");
        target.LLSceneName = finder.castView(view, R.id.LL_sceneName, "field 'LLSceneName'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap on a row that opens another screen starts it once; the
        // clicked view is passed on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.LL_icon, "field 'LLIcon' and method 'onViewClicked'");
        target.LLIcon = finder.castView(view, R.id.LL_icon, "field 'LLIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.LL_manual, "field 'LL_manual' and method 'onViewClicked'");
        target.LL_manual = finder.castView(view, R.id.LL_manual, "field 'LL_manual'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_manual, "field 'iv_manual' and method 'onViewClicked'");
        target.iv_manual = finder.castView(view, R.id.iv_manual, "field 'iv_manual'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.LL_time, "field 'LL_time' and method 'onViewClicked'");
        target.LL_time = finder.castView(view, R.id.LL_time, "field 'LL_time'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_time, "field 'iv_time' and method 'onViewClicked'");
        target.iv_time = finder.castView(view, R.id.iv_time, "field 'iv_time'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.LL_addTask, "field 'LLAddTask' and method 'onViewClicked'");
        target.LLAddTask = finder.castView(view, R.id.LL_addTask, "field 'LLAddTask'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The task container, list, empty-state label and scroll view get no click listener; the
        // activity sets the list's row clicks itself in initView.
        view = finder.findRequiredView(source, R.id.LL_task_content, "field 'LLTaskContent'");
        target.LLTaskContent = finder.castView(view, R.id.LL_task_content, "field 'LLTaskContent'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.tv_notAdd, "field 'tv_notAdd'");
        target.tv_notAdd = finder.castView(view, R.id.tv_notAdd, "field 'tv_notAdd'");
        view = finder.findRequiredView(source, R.id.LL_message, "field 'LLMessage' and method 'onViewClicked'");
        target.LLMessage = finder.castView(view, R.id.LL_message, "field 'LLMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls exactly the fields that bind assigned, so views are not held after unbinding; the
     * listeners set on the views stay attached to them.
     */
    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.tvName = null;
        target.LLSceneName = null;
        target.ivIcon = null;
        target.LLIcon = null;
        target.LL_manual = null;
        target.iv_manual = null;
        target.LL_time = null;
        target.iv_time = null;
        target.LLAddTask = null;
        target.LLTaskContent = null;
        target.listview = null;
        target.tv_notAdd = null;
        target.LLMessage = null;
    }
}
