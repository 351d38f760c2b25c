/*
 * Looks up each view of the area screen by resource id in the given source and casts it into the
 * matching field of an AreaFragment. It also sends taps on the add button and on the floor row to
 * the fragment's onViewClicked. bind must run before the fragment reads any of these fields.
 * findRequiredView fails with the quoted description when an id is not in the inflated layout, so
 * every id listed here must exist there. unbind later clears the same eight fields.
 */
package com.galbevan.sparksmart.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.NoScrollGridView;

public class AreaFragment$$ViewBinder<T extends AreaFragment>implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.gv_gridView, "field 'gvGridView'");
    target.gvGridView = finder.castView(view, R.id.gv_gridView, "field 'gvGridView'");
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor'");
    target.tvFloor = finder.castView(view, R.id.tv_floor, "field 'tvFloor'");
    // This view fills a field and also has a click handler, so the description names both for the
    // error message.
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view is passed on so that onViewClicked can pick its branch by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_context, "field 'llContext'");
    target.llContext = finder.castView(view, R.id.ll_context, "field 'llContext'");
    view = finder.findRequiredView(source, R.id.LL_noContext, "field 'LLNoContext'");
    target.LLNoContext = finder.castView(view, R.id.LL_noContext, "field 'LLNoContext'");
    view = finder.findRequiredView(source, R.id.LL_floor, "field 'LLFloor' and method 'onViewClicked'");
    target.LLFloor = finder.castView(view, R.id.LL_floor, "field 'LLFloor'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Same handler as the add button; the id of the floor row sends it to the floor popup
        // branch.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_drop, "field 'ivDrop'");
    target.ivDrop = finder.castView(view, R.id.iv_drop, "field 'ivDrop'");
  }

  /**
   * Only the fields are cleared. The click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.gvGridView = null;
    target.tvFloor = null;
    target.ivAdd = null;
    target.llContext = null;
    target.LLNoContext = null;
    target.LLFloor = null;
    target.ivDrop = null;
  }
}
