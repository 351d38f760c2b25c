/*
 * Connects the views of SwitchThreeActivity's layout to its fields and sends taps on the notice
 * icon and the four tab labels to its onViewClicked method. bind looks up each id in the given
 * source, casts the view to the field's declared type and stores it on the target; unbind later
 * clears the same fields. The activity calls ButterKnife.bind after setting its content view and
 * ButterKnife.unbind in onDestroy, and ButterKnife runs this binder for both.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class SwitchThreeActivity$$ViewBinder<T extends SwitchThreeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. The quoted description names the field, and the method where there
   * is one, so a layout missing an id fails with a readable error instead of leaving a null field.
   * The single view local is reused for each lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack'");
    target.toolbarBack = finder.castView(view, R.id.toolbar_back, "field 'toolbarBack'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_imageview, "field 'toolbarImageview'");
    target.toolbarImageview = finder.castView(view, R.id.toolbar_imageview, "field 'toolbarImageview'");
    view = finder.findRequiredView(source, R.id.toolbar_right_text, "field 'toolbarRightText'");
    target.toolbarRightText = finder.castView(view, R.id.toolbar_right_text, "field 'toolbarRightText'");
    view = finder.findRequiredView(source, R.id.toolbar2, "field 'toolbar2'");
    target.toolbar2 = finder.castView(view, R.id.toolbar2, "field 'toolbar2'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'ivNotice' and method 'onViewClicked'");
    target.ivNotice = finder.castView(view, R.id.iv_notice, "field 'ivNotice'");
    // A debouncing listener suppresses a second click that arrives in quick succession, so a
    // double tap does not run onViewClicked twice. The icon and each tab label get a listener of
    // the same shape, and onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zreaName, "field 'tvZreaName'");
    target.tvZreaName = finder.castView(view, R.id.tv_zreaName, "field 'tvZreaName'");
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1' and method 'onViewClicked'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2' and method 'onViewClicked'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3' and method 'onViewClicked'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView4, "field 'textView4' and method 'onViewClicked'");
    target.textView4 = finder.castView(view, R.id.textView4, "field 'textView4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mainViewPager, "field 'mainViewPager'");
    target.mainViewPager = finder.castView(view, R.id.mainViewPager, "field 'mainViewPager'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.iv_icon_ctrl, "field 'iv_icon_ctrl'");
    target.iv_icon_ctrl = finder.castView(view, R.id.iv_icon_ctrl, "field 'iv_icon_ctrl'");
  }

  /**
   * Sets to null every field assigned in bind, so after destruction those fields no longer point
   * at views. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarImageview = null;
    target.toolbarRightText = null;
    target.toolbar2 = null;
    target.textView = null;
    target.ivNotice = null;
    target.tvZreaName = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.mainViewPager = null;
    target.scrollView = null;
    target.iv_icon_ctrl = null;
  }
}
