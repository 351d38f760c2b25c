/*
 * Connects VoiceAssistantActivity to its layout. It looks up the image, the location text and the
 * instruction-setting layout by id, stores them in the activity's fields, and registers a click
 * listener on the instruction-setting layout that forwards to onViewClicked. Unbinding nulls all
 * three fields; the click listener stays on the view.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class VoiceAssistantActivity$$ViewBinder<T extends VoiceAssistantActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.layout_instructionsetting, "field 'layout_instructionsetting' and method 'onViewClicked'");
    target.layout_instructionsetting = finder.castView(view, R.id.layout_instructionsetting, "field 'layout_instructionsetting'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the instruction
    // list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvLocation = null;
    target.layout_instructionsetting = null;
  }
}
