/*
 * Binds the views of a TimeStartActivity layout to its fields and wires its row clicks. bind looks
 * up each id in the source, casts the view to the field's type and stores it in the target. For
 * the three layout rows it also attaches a DebouncingOnClickListener that forwards the tapped view
 * to the single onViewClicked method. unbind clears the same nine fields.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class TimeStartActivity$$ViewBinder<T extends TimeStartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the layout has no view with this id, so
    // every bound id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.hour, "field 'hour'");
    target.hour = finder.castView(view, R.id.hour, "field 'hour'");
    view = finder.findRequiredView(source, R.id.mins, "field 'mins'");
    target.mins = finder.castView(view, R.id.mins, "field 'mins'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.layout_custom, "field 'layout_custom' and method 'onViewClicked'");
    target.layout_custom = finder.castView(view, R.id.layout_custom, "field 'layout_custom'");
    // DebouncingOnClickListener drops rapid repeat taps. All three rows call the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_holiday, "field 'layout_holiday' and method 'onViewClicked'");
    target.layout_holiday = finder.castView(view, R.id.layout_holiday, "field 'layout_holiday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_noholiday, "field 'layout_noholiday' and method 'onViewClicked'");
    target.layout_noholiday = finder.castView(view, R.id.layout_noholiday, "field 'layout_noholiday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_custom, "field 'iv_custom'");
    target.iv_custom = finder.castView(view, R.id.iv_custom, "field 'iv_custom'");
    view = finder.findRequiredView(source, R.id.iv_holiday, "field 'iv_holiday'");
    target.iv_holiday = finder.castView(view, R.id.iv_holiday, "field 'iv_holiday'");
    view = finder.findRequiredView(source, R.id.iv_noholiday, "field 'iv_noholiday'");
    target.iv_noholiday = finder.castView(view, R.id.iv_noholiday, "field 'iv_noholiday'");
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.hour = null;
    target.mins = null;
    target.tvName = null;
    target.layout_custom = null;
    target.layout_holiday = null;
    target.layout_noholiday = null;
    target.iv_custom = null;
    target.iv_holiday = null;
    target.iv_noholiday = null;
  }
}
