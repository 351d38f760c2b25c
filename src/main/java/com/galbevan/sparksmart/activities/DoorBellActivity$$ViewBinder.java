/*
 * Binds DoorBellActivity's layout views to its fields and sends clicks to it. bind looks up each
 * required view by id in the source and casts it into the matching target field. For the
 * screenshot and mute buttons it also installs a click listener that forwards to
 * target.onViewClicked. unbind nulls the same five fields so the activity no longer holds its
 * views. bind must run before any of those fields are read.
 */
package com.galbevan.sparksmart.activities;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class DoorBellActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.DoorBellActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method in the error that findRequiredView reports when
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.surface_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surface_view, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.iv_screenshot, "field 'ivScreenshot' and method 'onViewClicked'");
    target.ivScreenshot = finder.castView(view, R.id.iv_screenshot, "field 'ivScreenshot'");
    // DebouncingOnClickListener ignores a click that arrives while the previous one is still being
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_speak, "field 'ivSpeak'");
    target.ivSpeak = finder.castView(view, R.id.iv_speak, "field 'ivSpeak'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_videocall, "field 'relativeVideocall'");
    target.relativeVideocall = finder.castView(view, R.id.relative_videocall, "field 'relativeVideocall'");
  }

  @Override
  public void unbind(T target) {
    // Called from ButterKnife.unbind in onDestroy; any field read after this is null.
    target.surfaceView = null;
    target.ivScreenshot = null;
    target.ivSpeak = null;
    target.ivVoice = null;
    target.relativeVideocall = null;
  }
}
