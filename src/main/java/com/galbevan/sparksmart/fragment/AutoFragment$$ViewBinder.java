/*
 * Binds the scroll view, add button, list and empty-state layout of the automation screen into
 * AutoFragment fields by id. Taps on the add button go to onViewClicked through a listener that
 * drops clicks coming too close together. bind must run before the fragment reads these fields,
 * and every id must exist in the inflated layout. unbind clears the four fields but leaves the
 * click listener on the view.
 */
package com.galbevan.sparksmart.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.views.BounceScrollView;
import com.galbevan.sparksmart.views.NoScrollListView;

public class AutoFragment$$ViewBinder<T extends AutoFragment>implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The handler takes no argument, so the clicked view p0 is dropped.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ll_nothing, "field 'llNothing'");
    target.llNothing = finder.castView(view, R.id.ll_nothing, "field 'llNothing'");
  }

  @Override public void unbind(T target) {
    target.scrollView = null;
    target.ivAdd = null;
    target.listview = null;
    target.llNothing = null;
  }
}
