/*
 * Connects OldEditSceneActivity's layout views to its fields and sends taps on the scene rows and
 * option icons to its onViewClicked method. bind fetches each view by id from the source through
 * the Finder, casts it to the field's declared type and stores it on the target. Where a view is
 * also a tap target, bind attaches a click listener to it. unbind sets the same fifteen fields
 * back to null, so the activity holds no view references afterwards.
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
 * T is any OldEditSceneActivity. Because this binder sits in the same package, it can write the
 * activity's package-private view fields directly.
 */
public class OldEditSceneActivity$$ViewBinder<T extends OldEditSceneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when its id is not found in the source, and the quoted
   * description names the field in that error, so all fifteen ids must exist in the layout. A view
   * that is both a field and a tap target is looked up once and reused for its listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.LL_sceneName, "field 'LLSceneName' and method 'onViewClicked'");
    target.LLSceneName = finder.castView(view, R.id.LL_sceneName, "field 'LLSceneName'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier debounced tap is still
    // pending, so a quick double tap opens at most one screen. Every listener here forwards the
    // tapped view, and onViewClicked tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.LL_icon, "field 'LLIcon' and method 'onViewClicked'");
    target.LLIcon = finder.castView(view, R.id.LL_icon, "field 'LLIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_manual, "field 'LL_manual' and method 'onViewClicked'");
    target.LL_manual = finder.castView(view, R.id.LL_manual, "field 'LL_manual'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The icon inside the manual row has its own listener, so a tap on either the row or the icon
    // reaches the same manual case of onViewClicked. The time row and its icon below are paired
    // the same way.
    view = finder.findRequiredView(source, R.id.iv_manual, "field 'iv_manual' and method 'onViewClicked'");
    target.iv_manual = finder.castView(view, R.id.iv_manual, "field 'iv_manual'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_time, "field 'LL_time' and method 'onViewClicked'");
    target.LL_time = finder.castView(view, R.id.LL_time, "field 'LL_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_time, "field 'iv_time' and method 'onViewClicked'");
    target.iv_time = finder.castView(view, R.id.iv_time, "field 'iv_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_addTask, "field 'LLAddTask' and method 'onViewClicked'");
    target.LLAddTask = finder.castView(view, R.id.LL_addTask, "field 'LLAddTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_line2 is declared as a plain View, so it is stored as found, without castView.
    view = finder.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line2 = view;
    view = finder.findRequiredView(source, R.id.LL_task_content, "field 'LLTaskContent'");
    target.LLTaskContent = finder.castView(view, R.id.LL_task_content, "field 'LLTaskContent'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_notAdd, "field 'tv_notAdd'");
    target.tv_notAdd = finder.castView(view, R.id.tv_notAdd, "field 'tv_notAdd'");
    view = finder.findRequiredView(source, R.id.LL_message, "field 'LLMessage' and method 'onViewClicked'");
    target.LLMessage = finder.castView(view, R.id.LL_message, "field 'LLMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind are left on their views.
   */
  @Override public void unbind(T target) {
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
    target.listview = null;
    target.tv_notAdd = null;
    target.LLMessage = null;
  }
}
