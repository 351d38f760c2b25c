/*
 * Looks up the four option rows of the add-equipment screen in the given source and stores them on
 * the target activity's fields. A click on any of the rows goes to the target's single
 * onViewClicked handler. bind must run before those fields are read, and unbind clears the same
 * four fields so the activity stops holding the views.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class AddEquipMentActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.AddEquipMentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the source, so every row must exist in the
   * inflated layout. The description string is the text shown in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.LL_smart, "field 'LLSmart' and method 'onViewClicked'");
    target.LLSmart = (LinearLayout) finder.castView(view, R.id.LL_smart, "field 'LLSmart'");
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a fast
    // double tap launches one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_camera, "field 'LLCamera' and method 'onViewClicked'");
    target.LLCamera = (LinearLayout) finder.castView(view, R.id.LL_camera, "field 'LLCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_doorBell, "field 'LLDoorBell' and method 'onViewClicked'");
    target.LLDoorBell = (LinearLayout) finder.castView(view, R.id.LL_doorBell, "field 'LLDoorBell'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_IntelligentSound, "field 'LLIntelligentSound' and method 'onViewClicked'");
    target.LLIntelligentSound = (LinearLayout) finder.castView(view, R.id.LL_IntelligentSound, "field 'LLIntelligentSound'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls only the four fields that bind set; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.LLSmart = null;
    target.LLCamera = null;
    target.LLDoorBell = null;
    target.LLIntelligentSound = null;
  }
}
