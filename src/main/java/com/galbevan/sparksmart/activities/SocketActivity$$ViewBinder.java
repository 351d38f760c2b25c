/*
 * Connects a SocketActivity to its layout. bind looks up each required view by ID and casts it
 * into the matching field of the target. For the state image, the name row and the location row,
 * it also attaches a click listener that forwards to onViewClicked. unbind clears the same seven
 * fields so the activity holds no view references after teardown. bind must run after the layout
 * is set, because every lookup is required.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class SocketActivity$$ViewBinder<T extends SocketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the ID is missing from the layout, findRequiredView reports this description string, so a
    // missing view fails here rather than on first use.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onViewClicked'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // The debouncing wrapper suppresses rapid repeated clicks and passes the clicked view through,
    // so onViewClicked can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.LL_name, "field 'LLName' and method 'onViewClicked'");
    target.LLName = finder.castView(view, R.id.LL_name, "field 'LLName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location2, "field 'tvLocation2'");
    target.tvLocation2 = finder.castView(view, R.id.tv_location2, "field 'tvLocation2'");
    view = finder.findRequiredView(source, R.id.LL_location, "field 'LLLocation' and method 'onViewClicked'");
    target.LLLocation = finder.castView(view, R.id.LL_location, "field 'LLLocation'");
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
    target.tvName = null;
    target.LLName = null;
    target.tvLocation2 = null;
    target.LLLocation = null;
  }
}
