/*
 * Connects the scene-editing activity to its layout. bind finds sixteen views by resource id and
 * casts each into the matching field of the target. For eight of them it also installs a click
 * listener that forwards to the activity's single onViewClicked handler. unbind sets the same
 * sixteen fields back to null. bind needs the layout already set, because every lookup is
 * required.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

/**
 * The type parameter lets this binder fill the activity or any subclass of it, since every field
 * is reached through target.
 */
public class NewAddSceneActivity$$ViewBinder<T extends NewAddSceneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string, which ButterKnife puts in the exception message when
   * the id is missing from source. A layout lacking any of these ids therefore fails at bind time
   * rather than on first use.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.LL_sceneName, "field 'LLSceneName' and method 'onViewClicked'");
    target.LLSceneName = finder.castView(view, R.id.LL_sceneName, "field 'LLSceneName'");
    // DebouncingOnClickListener drops clicks that arrive before the next main-thread frame, so a
    // quick double tap on the row starts one screen instead of two.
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
    // The image and its surrounding row both route to onViewClicked, which treats the two ids as
    // one case, so tapping either one selects the same start mode.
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
    // view_line2 is declared as a plain View, so it is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line2 = view;
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
  }

  /**
   * Only the field references are dropped here; the click listeners set in bind stay attached to
   * the views.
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
    target.tv_notAdd = null;
    target.LLMessage = null;
    target.rv_delay_device = null;
    target.view_line2 = null;
    target.tv_add = null;
  }
}
