/*
 * Copies each required view from the inflated layout into the matching field of an
 * EditSceneActivity, casting it to the field's declared type as it goes. bind and unbind work as a
 * pair: bind fills 16 fields and unbind sets the same 16 back to null. Eight of the bound views
 * also get a click listener that sends the clicked view to the activity's onViewClicked, where the
 * view's ID selects the action.
 */
package com.galbevan.sparksmart.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.BounceScrollView;

/**
 * The type parameter accepts EditSceneActivity or any subclass, so the direct writes to its
 * package-private fields compile from this class in the same package.
 */
public class EditSceneActivity$$ViewBinder<T extends EditSceneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error that includes the description string when the ID is
        // missing from the layout. A layout without one of these views therefore stops at bind
        // time and never leaves a field null.
        View view = (View)finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = (BounceScrollView)finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = (View)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView)finder.castView(view, R.id.tv_name, "field 'tvName'");
        // The description names both the field and onViewClicked, so the error for a missing view
        // reports both places that depend on it.
        view = (View)finder.findRequiredView(source, R.id.LL_sceneName, "field 'LLSceneName' and method 'onViewClicked'");
        target.LLSceneName = (LinearLayout)finder.castView(view, R.id.LL_sceneName, "field 'LLSceneName'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = (ImageView)finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = (View)finder.findRequiredView(source, R.id.LL_icon, "field 'LLIcon' and method 'onViewClicked'");
        target.LLIcon = (LinearLayout)finder.castView(view, R.id.LL_icon, "field 'LLIcon'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.LL_manual, "field 'LL_manual' and method 'onViewClicked'");
        target.LL_manual = (LinearLayout)finder.castView(view, R.id.LL_manual, "field 'LL_manual'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_manual, "field 'iv_manual' and method 'onViewClicked'");
        target.iv_manual = (ImageView)finder.castView(view, R.id.iv_manual, "field 'iv_manual'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.LL_time, "field 'LL_time' and method 'onViewClicked'");
        target.LL_time = (LinearLayout)finder.castView(view, R.id.LL_time, "field 'LL_time'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_time, "field 'iv_time' and method 'onViewClicked'");
        target.iv_time = (ImageView)finder.castView(view, R.id.iv_time, "field 'iv_time'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.LL_addTask, "field 'LLAddTask' and method 'onViewClicked'");
        target.LLAddTask = (LinearLayout)finder.castView(view, R.id.LL_addTask, "field 'LLAddTask'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view_line2 is declared as a plain View, so it is assigned directly without castView.
        view = (View)finder.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
        target.view_line2 = view;
        view = (View)finder.findRequiredView(source, R.id.LL_task_content, "field 'LLTaskContent'");
        target.LLTaskContent = (LinearLayout)finder.castView(view, R.id.LL_task_content, "field 'LLTaskContent'");
        view = (View)finder.findRequiredView(source, R.id.tv_notAdd, "field 'tv_notAdd'");
        target.tv_notAdd = (TextView)finder.castView(view, R.id.tv_notAdd, "field 'tv_notAdd'");
        view = (View)finder.findRequiredView(source, R.id.LL_message, "field 'LLMessage' and method 'onViewClicked'");
        target.LLMessage = (LinearLayout)finder.castView(view, R.id.LL_message, "field 'LLMessage'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The RecyclerView bound here is given its adapter, layout manager and touch helper later,
        // in the activity's initView.
        view = (View)finder.findRequiredView(source, R.id.rv_delay_device, "field 'rv_delay_device'");
        target.rv_delay_device = (RecyclerView)finder.castView(view, R.id.rv_delay_device, "field 'rv_delay_device'");
        view = (View)finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
        target.tv_add = (TextView)finder.castView(view, R.id.tv_add, "field 'tv_add'");
    }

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
        target.view_line2 = null;
        target.LLTaskContent = null;
        target.tv_notAdd = null;
        target.LLMessage = null;
        target.rv_delay_device = null;
        target.tv_add = null;
    }
}
