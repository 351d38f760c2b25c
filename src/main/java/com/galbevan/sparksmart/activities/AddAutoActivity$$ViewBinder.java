/*
 * Looks up each view that AddAutoActivity needs in the given source, casts it to its field's type
 * and stores it on the activity. It then clears those references again in unbind. All five
 * clickable rows (name, add trigger, trigger, add target, time) forward to the single
 * onViewClicked method, which tells them apart by view id. bind has to run after the content view
 * is set, because every lookup goes through the finder against that source.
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
 * Type parameter T lets the binder fill any AddAutoActivity subclass, since it only writes the
 * package-visible fields declared on AddAutoActivity.
 */
public class AddAutoActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.AddAutoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so every id listed here must exist in
   * the layout. The quoted description names the field and, for click rows, the method; it is only
   * used to describe that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.LL_name, "field 'LLName' and method 'onViewClicked'");
    target.LLName = finder.castView(view, R.id.LL_name, "field 'LLName'");
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the main
    // thread, so a quick double tap on a row reaches onViewClicked once and does not start two
    // screens.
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
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_DeviceName, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_DeviceName, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_deviceState, "field 'tvDeviceState'");
    target.tvDeviceState = finder.castView(view, R.id.tv_deviceState, "field 'tvDeviceState'");
    view = finder.findRequiredView(source, R.id.LL_device, "field 'LLDevice' and method 'onViewClicked'");
    target.LLDevice = finder.castView(view, R.id.LL_device, "field 'LLDevice'");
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
    // The two divider lines are kept as plain View fields, so the found view is stored directly
    // without castView.
    view = finder.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    target.view_line1 = view;
    view = finder.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line2 = view;
  }

  /**
   * Nulls the same seventeen fields that bind set, so the activity holds no view references
   * afterwards. The click listeners attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.tvName = null;
    target.LLName = null;
    target.LLAddDevice = null;
    target.ivIcon = null;
    target.tvDeviceName = null;
    target.tvDeviceState = null;
    target.LLDevice = null;
    target.LLAddmDevice = null;
    target.lvMDevice = null;
    target.lvScene = null;
    target.tvTime = null;
    target.LLTime = null;
    target.tv_notAddCondition = null;
    target.tv_notAddTask = null;
    target.view_line1 = null;
    target.view_line2 = null;
  }
}
