/*
 * Connects CameraActivity's annotated view fields and its click handler to the inflated layout.
 * bind looks up each required view by resource id through the finder and casts it into the
 * matching field on the target. For ids that carry a click binding, it also attaches a debouncing
 * listener that forwards to target.onViewClicked. funVideoView gets only the listener and no
 * field. unbind sets the same sixteen fields back to null; the listeners stay attached to the
 * views themselves.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

/**
 * Generic over T, so the same binder fills the fields of CameraActivity or of any subclass, which
 * inherits them.
 */
public class CameraActivity$$ViewBinder<T extends CameraActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the whole bind when the id is missing from the layout. The
        // description string names the field and method in that failure, so each later view
        // depends on the earlier ones being found.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // The debouncing listener ignores a click that arrives while a previous one is still
        // pending, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_screenshot, "field 'ivScreenshot' and method 'onViewClicked'");
        target.ivScreenshot = finder.castView(view, R.id.iv_screenshot, "field 'ivScreenshot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
        target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_voice_play and tv_voice get fields only; their long-press and touch behaviour is
        // attached by the activity's initView.
        view = finder.findRequiredView(source, R.id.iv_voice_play, "field 'ivVoicePlay'");
        target.ivVoicePlay = finder.castView(view, R.id.iv_voice_play, "field 'ivVoicePlay'");
        view = finder.findRequiredView(source, R.id.tv_voice, "field 'tvVoice'");
        target.tvVoice = finder.castView(view, R.id.tv_voice, "field 'tvVoice'");
        view = finder.findRequiredView(source, R.id.iv_viedio, "field 'ivViedio' and method 'onViewClicked'");
        target.ivViedio = finder.castView(view, R.id.iv_viedio, "field 'ivViedio'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.timer, "field 'chronometer'");
        target.chronometer = finder.castView(view, R.id.timer, "field 'chronometer'");
        view = finder.findRequiredView(source, R.id.iv_full_screen, "field 'ivFullScreen' and method 'onViewClicked'");
        target.ivFullScreen = finder.castView(view, R.id.iv_full_screen, "field 'ivFullScreen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layoutVideoControl, "field 'layoutVideoControl'");
        target.layoutVideoControl = finder.castView(view, R.id.layoutVideoControl, "field 'layoutVideoControl'");
        view = finder.findRequiredView(source, R.id.layoutPlayWnd, "field 'layoutPlayWnd'");
        target.layoutPlayWnd = finder.castView(view, R.id.layoutPlayWnd, "field 'layoutPlayWnd'");
        view = finder.findRequiredView(source, R.id.LL_set, "field 'LLSet' and method 'onViewClicked'");
        target.LLSet = finder.castView(view, R.id.LL_set, "field 'LLSet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.ptz_left, "field 'ib_ptz_left'");
        target.ib_ptz_left = finder.castView(view, R.id.ptz_left, "field 'ib_ptz_left'");
        view = finder.findRequiredView(source, R.id.ptz_right, "field 'ib_ptz_right'");
        target.ib_ptz_right = finder.castView(view, R.id.ptz_right, "field 'ib_ptz_right'");
        view = finder.findRequiredView(source, R.id.ptz_up, "field 'ib_ptz_up'");
        target.ib_ptz_up = finder.castView(view, R.id.ptz_up, "field 'ib_ptz_up'");
        view = finder.findRequiredView(source, R.id.ptz_down, "field 'ib_ptz_down'");
        target.ib_ptz_down = finder.castView(view, R.id.ptz_down, "field 'ib_ptz_down'");
        // The video surface is only a click source for toggling the control bar, so no field is
        // assigned and unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.funVideoView, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the activity's references are dropped here; the listeners set in bind remain on the
        // views.
        target.iv_back = null;
        target.ivScreenshot = null;
        target.ivVoice = null;
        target.ivVoicePlay = null;
        target.tvVoice = null;
        target.ivViedio = null;
        target.chronometer = null;
        target.ivFullScreen = null;
        target.layoutVideoControl = null;
        target.layoutPlayWnd = null;
        target.LLSet = null;
        target.progressBar = null;
        target.ib_ptz_left = null;
        target.ib_ptz_right = null;
        target.ib_ptz_up = null;
        target.ib_ptz_down = null;
    }
}
