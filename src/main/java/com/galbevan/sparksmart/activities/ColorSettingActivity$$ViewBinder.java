/*
 * Binds the views of ColorSettingActivity's layout onto that activity's fields by resource id, and
 * routes taps on the edit and save texts to the activity's onClick. bind must run after the
 * activity's content view is set, because each view is looked up in the source view tree; unbind
 * later clears those same fields. The save text gets only a click listener and no field, so unbind
 * has nothing to clear for it.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.MyScrollView;
import com.galbevan.sparksmart.views.NoScrollGridView;

public class ColorSettingActivity$$ViewBinder<T extends ColorSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from the layout, so a renamed or removed layout id shows up at bind time rather than
    // as a later null view.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.iv_color, "field 'ivColor'");
    target.ivColor = finder.castView(view, R.id.iv_color, "field 'ivColor'");
    view = finder.findRequiredView(source, R.id.iv_color_library, "field 'ivLibrary'");
    target.ivLibrary = finder.castView(view, R.id.iv_color_library, "field 'ivLibrary'");
    view = finder.findRequiredView(source, R.id.gv_history, "field 'gvHistory'");
    target.gvHistory = finder.castView(view, R.id.gv_history, "field 'gvHistory'");
    view = finder.findRequiredView(source, R.id.gv_library, "field 'gvLibrary'");
    target.gvLibrary = finder.castView(view, R.id.gv_library, "field 'gvLibrary'");
    view = finder.findRequiredView(source, R.id.touch_image, "field 'touch_image'");
    target.touch_image = finder.castView(view, R.id.touch_image, "field 'touch_image'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.iv_right_color, "field 'iv_right_color'");
    target.iv_right_color = finder.castView(view, R.id.iv_right_color, "field 'iv_right_color'");
    // The edit text is both stored in a field and wired for clicks, which is why its description
    // mentions both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    // DebouncingOnClickListener drops taps that come straight after an earlier one, so a quick
    // double tap reaches target.onClick only once; onClick then branches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields that bind assigned are set back to null here, in the same order.
    target.scrollView = null;
    target.ivColor = null;
    target.ivLibrary = null;
    target.gvHistory = null;
    target.gvLibrary = null;
    target.touch_image = null;
    target.seekBar = null;
    target.iv_right_color = null;
    target.tv_edit = null;
  }
}
