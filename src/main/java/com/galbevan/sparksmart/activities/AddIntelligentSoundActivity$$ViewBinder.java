/*
 * Binds the twelve views of the sound setup screen onto the target activity's fields. The eye
 * icon, the cause text and the submit button are wired to the target's onViewClicked, and the
 * other nine views get no listener. unbind nulls all twelve fields.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class AddIntelligentSoundActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.AddIntelligentSoundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id absent from the layout stops binding with an error
   * that names the field. castView then checks the view against the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_imageView, "field 'ivImageView'");
    target.ivImageView = (ImageView) finder.castView(view, R.id.iv_imageView, "field 'ivImageView'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.iv_wifi, "field 'ivWifi'");
    target.ivWifi = (ImageView) finder.castView(view, R.id.iv_wifi, "field 'ivWifi'");
    view = finder.findRequiredView(source, R.id.et_passWord, "field 'etPassWord'");
    target.etPassWord = (EditText) finder.castView(view, R.id.et_passWord, "field 'etPassWord'");
    view = finder.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = (ImageView) finder.castView(view, R.id.iv_eye, "field 'ivEye'");
    // A debounced listener, so rapid repeated taps on the eye icon do not toggle the password
    // field twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = (ImageView) finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
    view = finder.findRequiredView(source, R.id.et_Doorname, "field 'etDoorname'");
    target.etDoorname = (EditText) finder.castView(view, R.id.et_Doorname, "field 'etDoorname'");
    view = finder.findRequiredView(source, R.id.tv_cause, "field 'tvCause' and method 'onViewClicked'");
    target.tvCause = (TextView) finder.castView(view, R.id.tv_cause, "field 'tvCause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = (Button) finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three panels are the steps of the setup flow. The activity shows one panel at a time by
    // toggling visibility, so they are bound without click handlers.
    view = finder.findRequiredView(source, R.id.LL_1, "field 'LL_1'");
    target.LL_1 = (LinearLayout) finder.castView(view, R.id.LL_1, "field 'LL_1'");
    view = finder.findRequiredView(source, R.id.LL_2, "field 'LL_2'");
    target.LL_2 = (LinearLayout) finder.castView(view, R.id.LL_2, "field 'LL_2'");
    view = finder.findRequiredView(source, R.id.LL_3, "field 'LL_3'");
    target.LL_3 = (LinearLayout) finder.castView(view, R.id.LL_3, "field 'LL_3'");
  }

  /**
   * Clears the references so the destroyed activity no longer points at its views; the listeners
   * set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.ivImageView = null;
    target.etName = null;
    target.ivWifi = null;
    target.etPassWord = null;
    target.ivEye = null;
    target.ivLoading = null;
    target.etDoorname = null;
    target.tvCause = null;
    target.btSubmit = null;
    target.LL_1 = null;
    target.LL_2 = null;
    target.LL_3 = null;
  }
}
