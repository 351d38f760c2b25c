/*
 * Wires CurtainActivity to its layout: bind looks up each view by id in source, casts it into the
 * matching target field, and gives the open, pause and close layouts click listeners that forward
 * to target.onViewClicked. unbind nulls the same seven fields, so it pairs with a prior bind.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class CurtainActivity$$ViewBinder<T extends CurtainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups make ButterKnife throw if the id is absent, with the quoted description
    // naming the field in the error.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.hotel_curtain_width, "field 'hotelCurtainWidth'");
    target.hotelCurtainWidth = finder.castView(view, R.id.hotel_curtain_width, "field 'hotelCurtainWidth'");
    view = finder.findRequiredView(source, R.id.hotel_main_rl, "field 'hotelMainRl'");
    target.hotelMainRl = finder.castView(view, R.id.hotel_main_rl, "field 'hotelMainRl'");
    // The description mentions the method too, since this view feeds both a field and the click
    // handler.
    view = finder.findRequiredView(source, R.id.LL_open, "field 'LLOpen' and method 'onViewClicked'");
    target.LLOpen = finder.castView(view, R.id.LL_open, "field 'LLOpen'");
    // The debouncing listener drops repeated taps arriving in quick succession, so one tap sends
    // one curtain command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_pause, "field 'LLPause' and method 'onViewClicked'");
    target.LLPause = finder.castView(view, R.id.LL_pause, "field 'LLPause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_close, "field 'LLClose' and method 'onViewClicked'");
    target.LLClose = finder.castView(view, R.id.LL_close, "field 'LLClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.ivRight = null;
    target.hotelCurtainWidth = null;
    target.hotelMainRl = null;
    target.LLOpen = null;
    target.LLPause = null;
    target.LLClose = null;
  }
}
