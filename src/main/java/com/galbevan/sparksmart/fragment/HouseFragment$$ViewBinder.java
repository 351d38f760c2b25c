/*
 * Connects HouseFragment to the views of its inflated layout. bind looks up each view id in source
 * through the finder, casts the view to the type of the matching field and stores it on the
 * target. Eleven of the views also get click listeners, and each one forwards to the single
 * target.onViewClicked method, which then branches on the view id. unbind reverses only the field
 * assignments by setting each of them back to null. The fragment has to call bind after inflating
 * its layout and before reading any bound field, and unbind when its view is torn down, or the
 * fields keep pointing into a discarded view tree.
 */
package com.galbevan.sparksmart.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.NoScrollGridView;

/**
 * T is bounded by HouseFragment so the binder can write the fragment's package-private fields
 * directly, which works because both classes sit in the same package.
 */
public class HouseFragment$$ViewBinder<T extends HouseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order. Each findRequiredView throws, with a message that quotes the
   * description string, when the id is not found in source. A layout that lacks any one of these
   * ids therefore stops binding at that id, and every later field stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each listener call below attaches to the
    // view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The description names both the field and the click method, so a failed lookup reports that
    // the click wiring needs this view as well as the field.
    view = finder.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
    target.ivNews = finder.castView(view, R.id.iv_news, "field 'ivNews'");
    // ButterKnife's debouncing listener ignores further clicks that arrive before its posted reset
    // runs on the main thread, so a fast double tap calls onViewClicked once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = finder.castView(view, R.id.iv_home, "field 'ivHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = finder.castView(view, R.id.iv_camera, "field 'ivCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields such as LL_map and iv_place are stored under the names the fragment declares,
    // whatever the layout ids are called.
    view = finder.findRequiredView(source, R.id.LL_map, "field 'LL_map'");
    target.LL_map = finder.castView(view, R.id.LL_map, "field 'LL_map'");
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tvPlace'");
    target.tvPlace = finder.castView(view, R.id.tv_place, "field 'tvPlace'");
    view = finder.findRequiredView(source, R.id.iv_place, "field 'iv_place'");
    target.iv_place = finder.castView(view, R.id.iv_place, "field 'iv_place'");
    view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperatrue'");
    target.tvTemperatrue = finder.castView(view, R.id.tv_temperature, "field 'tvTemperatrue'");
    view = finder.findRequiredView(source, R.id.tv_weather, "field 'tvWeather'");
    target.tvWeather = finder.castView(view, R.id.tv_weather, "field 'tvWeather'");
    view = finder.findRequiredView(source, R.id.iv_weather, "field 'ivWeather'");
    target.ivWeather = finder.castView(view, R.id.iv_weather, "field 'ivWeather'");
    view = finder.findRequiredView(source, R.id.tv_humidity, "field 'tvHumidity'");
    target.tvHumidity = finder.castView(view, R.id.tv_humidity, "field 'tvHumidity'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ll_nothing, "field 'llNothing'");
    target.llNothing = finder.castView(view, R.id.ll_nothing, "field 'llNothing'");
    view = finder.findRequiredView(source, R.id.gv_device, "field 'gv_device'");
    target.gv_device = finder.castView(view, R.id.gv_device, "field 'gv_device'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutPlayWnd, "field 'layoutPlayWnd'");
    target.layoutPlayWnd = finder.castView(view, R.id.layoutPlayWnd, "field 'layoutPlayWnd'");
    view = finder.findRequiredView(source, R.id.layoutVideoControl, "field 'layoutVideoControl'");
    target.layoutVideoControl = finder.castView(view, R.id.layoutVideoControl, "field 'layoutVideoControl'");
    view = finder.findRequiredView(source, R.id.iv_full_screen, "field 'iv_full_screen' and method 'onViewClicked'");
    target.iv_full_screen = finder.castView(view, R.id.iv_full_screen, "field 'iv_full_screen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_screenshot, "field 'iv_screenshot' and method 'onViewClicked'");
    target.iv_screenshot = finder.castView(view, R.id.iv_screenshot, "field 'iv_screenshot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_viedio, "field 'iv_viedio' and method 'onViewClicked'");
    target.iv_viedio = finder.castView(view, R.id.iv_viedio, "field 'iv_viedio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id timer fills the chronometer field. The id and the field name differ, so
    // renaming either one means changing this line and the matching annotation in the fragment
    // together.
    view = finder.findRequiredView(source, R.id.timer, "field 'chronometer'");
    target.chronometer = finder.castView(view, R.id.timer, "field 'chronometer'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'onViewClicked'");
    target.iv_voice = finder.castView(view, R.id.iv_voice, "field 'iv_voice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_voice_play, "field 'iv_voice_play'");
    target.iv_voice_play = finder.castView(view, R.id.iv_voice_play, "field 'iv_voice_play'");
    view = finder.findRequiredView(source, R.id.tv_voice, "field 'tv_voice'");
    target.tv_voice = finder.castView(view, R.id.tv_voice, "field 'tv_voice'");
    // ll_context is stored as layout_top, the container whose padding the fragment changes when
    // the camera window opens and closes.
    view = finder.findRequiredView(source, R.id.ll_context, "field 'layout_top'");
    target.layout_top = finder.castView(view, R.id.ll_context, "field 'layout_top'");
    // rv_SceneMode fills rv_mode, the list the fragment lays out horizontally for scene modes.
    view = finder.findRequiredView(source, R.id.rv_SceneMode, "field 'rv_mode'");
    target.rv_mode = finder.castView(view, R.id.rv_SceneMode, "field 'rv_mode'");
    // The four pan and tilt buttons are bound without click listeners, because the fragment
    // attaches touch listeners to them itself in initView.
    view = finder.findRequiredView(source, R.id.ptz_left, "field 'ib_ptz_left'");
    target.ib_ptz_left = finder.castView(view, R.id.ptz_left, "field 'ib_ptz_left'");
    view = finder.findRequiredView(source, R.id.ptz_right, "field 'ib_ptz_right'");
    target.ib_ptz_right = finder.castView(view, R.id.ptz_right, "field 'ib_ptz_right'");
    view = finder.findRequiredView(source, R.id.ptz_up, "field 'ib_ptz_up'");
    target.ib_ptz_up = finder.castView(view, R.id.ptz_up, "field 'ib_ptz_up'");
    view = finder.findRequiredView(source, R.id.ptz_down, "field 'ib_ptz_down'");
    target.ib_ptz_down = finder.castView(view, R.id.ptz_down, "field 'ib_ptz_down'");
    // funVideoView1 gets a click listener but no field. The fragment fetches the same view with
    // findViewById and keeps it in its own mFunVideoView field.
    view = finder.findRequiredView(source, R.id.funVideoView1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the bound fields are cleared. The click listeners set in bind stay on their views, and
   * funVideoView1 has no field here, so nothing is reset for it.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.ivNews = null;
    target.tvCount = null;
    target.ivAdd = null;
    target.ivHome = null;
    target.ivCamera = null;
    target.LL_map = null;
    target.tvPlace = null;
    target.iv_place = null;
    target.tvTemperatrue = null;
    target.tvWeather = null;
    target.ivWeather = null;
    target.tvHumidity = null;
    target.progressBar = null;
    target.llNothing = null;
    target.gv_device = null;
    target.iv_close = null;
    target.iv_back = null;
    target.layoutPlayWnd = null;
    target.layoutVideoControl = null;
    target.iv_full_screen = null;
    target.iv_screenshot = null;
    target.iv_viedio = null;
    target.chronometer = null;
    target.iv_voice = null;
    target.iv_voice_play = null;
    target.tv_voice = null;
    target.layout_top = null;
    target.rv_mode = null;
    target.ib_ptz_left = null;
    target.ib_ptz_right = null;
    target.ib_ptz_up = null;
    target.ib_ptz_down = null;
  }
}
