/*
 * Connects a BGMusicActivity instance to its inflated layout. bind looks up each view by resource
 * id through the ButterKnife finder, casts it into the matching field on the target, and attaches
 * click listeners to the previous, play and next buttons. unbind clears those same fields. bind
 * must run before any of the target's view fields are used.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import com.galbevan.sparksmart.R;

public class BGMusicActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.BGMusicActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted description names the
   * field. Each field is assigned right after its own lookup, so a failure partway through leaves
   * the earlier fields already bound.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.sb_time_seekBar, "field 'sbTimeSeekBar'");
    target.sbTimeSeekBar = finder.castView(view, R.id.sb_time_seekBar, "field 'sbTimeSeekBar'");
    view = finder.findRequiredView(source, R.id.tv_duration_time, "field 'tvDurationTime'");
    target.tvDurationTime = finder.castView(view, R.id.tv_duration_time, "field 'tvDurationTime'");
    // All three buttons share one handler, onViewClicked, which tells them apart by view id. The
    // DebouncingOnClickListener wrapper drops rapid repeat clicks before they reach it.
    view = finder.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious' and method 'onViewClicked'");
    target.ivPrevious = finder.castView(view, R.id.iv_previous, "field 'ivPrevious'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sb_voice_seekBar, "field 'sbVoiceSeekBar'");
    target.sbVoiceSeekBar = finder.castView(view, R.id.sb_voice_seekBar, "field 'sbVoiceSeekBar'");
  }

  /**
   * Only the view fields are cleared here. The click listeners attached in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvName = null;
    target.tvTime = null;
    target.sbTimeSeekBar = null;
    target.tvDurationTime = null;
    target.ivPrevious = null;
    target.ivPlay = null;
    target.ivNext = null;
    target.sbVoiceSeekBar = null;
  }
}
