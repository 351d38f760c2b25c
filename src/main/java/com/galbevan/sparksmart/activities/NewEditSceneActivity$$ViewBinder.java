/*
 * Wires the scene-editing screen's views into the activity's fields and routes its clicks. bind
 * looks up sixteen views by resource id in source, casts each one where needed and stores it on
 * the target. Eight of them also get a debouncing click listener that forwards to
 * target.onViewClicked. unbind sets the same sixteen fields back to null, so the activity must not
 * touch them after that call.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

/**
 * The type bound T may be the activity or a subclass of it, so every field written here must be
 * visible from this package.
 */
public class NewEditSceneActivity$$ViewBinder<T extends NewEditSceneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is the description ButterKnife reports if the view is missing from the
    // layout or cannot be cast, so a layout without this id fails here at bind time rather than
    // later.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.LL_sceneName, "field 'LLSceneName' and method 'onViewClicked'");
    target.LLSceneName = finder.castView(view, R.id.LL_sceneName, "field 'LLSceneName'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a double tap starts only one sub-screen.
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
    // The image and its row share one handler; onViewClicked treats iv_manual and LL_manual as the
    // same choice, and iv_time and LL_time the same way.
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
    // No cast is needed because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line2 = view;
    view = finder.findRequiredView(source, R.id.LL_task_content, "field 'LLTaskContent'");
    target.LLTaskContent = finder.castView(view, R.id.LL_task_content, "field 'LLTaskContent'");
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
    view = finder.findRequiredView(source, R.id.rv_delay_device, "field 'rv_delay_device'");
    target.rv_delay_device = finder.castView(view, R.id.rv_delay_device, "field 'rv_delay_device'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
  }

  /**
   * ButterKnife.unbind in the activity's onDestroy reaches this method, so the activity stops
   * referring to its views once it is destroyed.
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
    target.view_line2 = null;
    target.LLTaskContent = null;
    target.tv_notAdd = null;
    target.LLMessage = null;
    target.rv_delay_device = null;
    target.tv_add = null;
  }
}
