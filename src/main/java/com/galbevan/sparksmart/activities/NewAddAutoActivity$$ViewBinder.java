/*
 * Connects the views of NewAddAutoActivity's layout to that activity's fields and routes its
 * clicks. bind looks up every id through the Finder, casts the view to the field's type and stores
 * it. For the five clickable ids (LL_name, LL_addDevice, LL_addmDevice, LL_time and
 * tv_condition_choose) it also installs a debouncing listener that forwards to
 * target.onViewClicked, so every click lands in that one switch on view id. unbind nulls the same
 * sixteen fields, so bind has to run again before those fields are used.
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

public class NewAddAutoActivity$$ViewBinder<T extends NewAddAutoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the given description when an id is absent from the source, so a
   * layout lacking any of these sixteen views fails here instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.LL_name, "field 'LLName' and method 'onViewClicked'");
    target.LLName = finder.castView(view, R.id.LL_name, "field 'LLName'");
    // DebouncingOnClickListener drops further clicks on any debounced view until the first one has
    // been handled, so a fast double tap on a row opens its picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_addDevice, "field 'LLAddDevice' and method 'onViewClicked'");
    target.LLAddDevice = finder.castView(view, R.id.LL_addDevice, "field 'LLAddDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_addmDevice, "field 'LLAddmDevice' and method 'onViewClicked'");
    target.LLAddmDevice = finder.castView(view, R.id.LL_addmDevice, "field 'LLAddmDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_mDevice, "field 'lvMDevice'");
    target.lvMDevice = finder.castView(view, R.id.lv_mDevice, "field 'lvMDevice'");
    view = finder.findRequiredView(source, R.id.lv_scene, "field 'lvScene'");
    target.lvScene = finder.castView(view, R.id.lv_scene, "field 'lvScene'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.LL_time, "field 'LLTime' and method 'onViewClicked'");
    target.LLTime = finder.castView(view, R.id.LL_time, "field 'LLTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notAddCondition, "field 'tv_notAddCondition'");
    target.tv_notAddCondition = finder.castView(view, R.id.tv_notAddCondition, "field 'tv_notAddCondition'");
    view = finder.findRequiredView(source, R.id.tv_notAddTask, "field 'tv_notAddTask'");
    target.tv_notAddTask = finder.castView(view, R.id.tv_notAddTask, "field 'tv_notAddTask'");
    view = finder.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    // view_line1 and view_line2 are plain View fields, so the found view is stored without a cast.
    target.view_line1 = view;
    view = finder.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line2 = view;
    view = finder.findRequiredView(source, R.id.lv_master, "field 'lv_master'");
    target.lv_master = finder.castView(view, R.id.lv_master, "field 'lv_master'");
    view = finder.findRequiredView(source, R.id.icon_down, "field 'icon_down'");
    target.icon_down = finder.castView(view, R.id.icon_down, "field 'icon_down'");
    // The id tv_condition_choose feeds the field tv_meetcontidion; the description string names
    // both the field and the click method so a missing view is reported clearly.
    view = finder.findRequiredView(source, R.id.tv_condition_choose, "field 'tv_meetcontidion' and method 'onViewClicked'");
    target.tv_meetcontidion = finder.castView(view, R.id.tv_condition_choose, "field 'tv_meetcontidion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After this runs every bound field is null, so a click handler or popup callback that still
   * touches them would throw.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.tvName = null;
    target.LLName = null;
    target.LLAddDevice = null;
    target.LLAddmDevice = null;
    target.lvMDevice = null;
    target.lvScene = null;
    target.tvTime = null;
    target.LLTime = null;
    target.tv_notAddCondition = null;
    target.tv_notAddTask = null;
    target.view_line1 = null;
    target.view_line2 = null;
    target.lv_master = null;
    target.icon_down = null;
    target.tv_meetcontidion = null;
  }
}
