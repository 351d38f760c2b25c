/*
 * Connects SocketFragment's annotated fields and its click handler to the views of an inflated
 * layout. bind looks up each required id in the source and casts it into the matching field on the
 * target. It also wires the image view and two layout rows to the target's OnClick through
 * debounced listeners. unbind later clears the seven view fields so the target no longer holds
 * references to them.
 */
package com.galbevan.sparksmart.fragment.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class SocketFragment$$ViewBinder<T extends com.galbevan.sparksmart.fragment.socket.SocketFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView call fails with the quoted
    // description when its id is absent, so a layout missing any of these ids cannot be bound.
    View view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_location2, "field 'tvLocation2'");
    target.tvLocation2 = finder.castView(view, R.id.tv_location2, "field 'tvLocation2'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'OnClick'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // DebouncingOnClickListener drops taps that follow one another too closely, so a quick double
    // tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_power, "field 'tv_power'");
    target.tv_power = finder.castView(view, R.id.tv_power, "field 'tv_power'");
    view = finder.findRequiredView(source, R.id.tv_voltage, "field 'tv_voltage'");
    target.tv_voltage = finder.castView(view, R.id.tv_voltage, "field 'tv_voltage'");
    // LL_name and LL_location are click sources only; no field stores them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.LL_name, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LL_location, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvLocation = null;
    target.tvName = null;
    target.tvLocation2 = null;
    target.imageView = null;
    target.tvState = null;
    target.tv_power = null;
    target.tv_voltage = null;
  }
}
