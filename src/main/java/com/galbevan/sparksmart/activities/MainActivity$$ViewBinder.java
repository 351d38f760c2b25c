/*
 * Binds a MainActivity's views and bottom-tab clicks from a view source. bind looks up each id
 * with findRequiredView, which throws instead of returning null when the layout lacks that id, and
 * then casts the view into the matching field. The three tab containers also get a listener that
 * forwards clicks to onViewClicked. unbind clears the same eleven fields, so the activity stops
 * holding its views once it is unbound.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast and listener must directly follow its own
    // findRequiredView call.
    View view;
    view = finder.findRequiredView(source, R.id.main_fragment, "field 'mainFragment'");
    target.mainFragment = finder.castView(view, R.id.main_fragment, "field 'mainFragment'");
    view = finder.findRequiredView(source, R.id.iv_house, "field 'ivHouse'");
    target.ivHouse = finder.castView(view, R.id.iv_house, "field 'ivHouse'");
    view = finder.findRequiredView(source, R.id.tv_house, "field 'tvHouse'");
    target.tvHouse = finder.castView(view, R.id.tv_house, "field 'tvHouse'");
    view = finder.findRequiredView(source, R.id.ll_house, "field 'llHouse' and method 'onViewClicked'");
    target.llHouse = finder.castView(view, R.id.ll_house, "field 'llHouse'");
    // The debouncing listener suppresses rapid repeated clicks, so one tap cannot run
    // onViewClicked twice and replace the tab fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zrea, "field 'ivZrea'");
    target.ivZrea = finder.castView(view, R.id.iv_zrea, "field 'ivZrea'");
    view = finder.findRequiredView(source, R.id.tv_zrea, "field 'tvZrea'");
    target.tvZrea = finder.castView(view, R.id.tv_zrea, "field 'tvZrea'");
    view = finder.findRequiredView(source, R.id.ll_zrea, "field 'llZrea' and method 'onViewClicked'");
    target.llZrea = finder.castView(view, R.id.ll_zrea, "field 'llZrea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_auto, "field 'ivAuto'");
    target.ivAuto = finder.castView(view, R.id.iv_auto, "field 'ivAuto'");
    view = finder.findRequiredView(source, R.id.tv_auto, "field 'tvAuto'");
    target.tvAuto = finder.castView(view, R.id.tv_auto, "field 'tvAuto'");
    view = finder.findRequiredView(source, R.id.ll_auto, "field 'llAuto' and method 'onViewClicked'");
    target.llAuto = finder.castView(view, R.id.ll_auto, "field 'llAuto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_main_bottom, "field 'llMainBottom'");
    target.llMainBottom = finder.castView(view, R.id.ll_main_bottom, "field 'llMainBottom'");
  }

  @Override
  public void unbind(T target) {
    // ButterKnife.unbind in the activity's onDestroy reaches this method; after it, every bound
    // field reads null.
    target.mainFragment = null;
    target.ivHouse = null;
    target.tvHouse = null;
    target.llHouse = null;
    target.ivZrea = null;
    target.tvZrea = null;
    target.llZrea = null;
    target.ivAuto = null;
    target.tvAuto = null;
    target.llAuto = null;
    target.llMainBottom = null;
  }
}
