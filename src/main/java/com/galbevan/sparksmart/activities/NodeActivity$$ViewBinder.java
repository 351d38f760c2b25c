/*
 * Attaches the module screen's image, two labels and two layout rows to fields on the target
 * activity. Clicks on the image and on both rows go to its onViewClicked handler. Each required
 * view is looked up by id in source and cast to the field's type. unbind clears all five fields
 * but leaves the listeners on the views.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class NodeActivity$$ViewBinder<T extends com.galbevan.sparksmart.activities.NodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The image is both a field and a click source, so one lookup serves both, and the description
    // names both uses in case the view is missing.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onViewClicked'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    // Same pattern as the image: one lookup gives the field and the click target, here and for
    // LL_move below.
    view = finder.findRequiredView(source, R.id.LL_connect, "field 'LLConnect' and method 'onViewClicked'");
    target.LLConnect = finder.castView(view, R.id.LL_connect, "field 'LLConnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_move, "field 'LLMove' and method 'onViewClicked'");
    target.LLMove = finder.castView(view, R.id.LL_move, "field 'LLMove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvLocation = null;
    target.tvState = null;
    target.LLConnect = null;
    target.LLMove = null;
  }
}
