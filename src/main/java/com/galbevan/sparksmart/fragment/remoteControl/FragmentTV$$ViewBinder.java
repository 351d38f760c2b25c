/*
 * Connects a FragmentTV to the views of its inflated layout. bind looks up six views by id, casts
 * each to the widget type of the matching field and stores it on the target. It also routes clicks
 * on the delete text to the fragment's onViewClicked. unbind clears the same six fields, so the
 * fragment stops holding those views.
 */
package com.galbevan.sparksmart.fragment.remoteControl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbevan.sparksmart.R;

public class FragmentTV$$ViewBinder<T extends FragmentTV> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    // The listener is attached while view still points at the delete text, before view is
    // reassigned to the next id. The ButterKnife base class is what ends up calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = (ImageView) finder.castView(view, R.id.iv_check, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.LL_All, "field 'LLAll'");
    target.LLAll = (LinearLayout) finder.castView(view, R.id.LL_All, "field 'LLAll'");
    view = finder.findRequiredView(source, R.id.LL_bottom, "field 'LLBottom'");
    target.LLBottom = (LinearLayout) finder.castView(view, R.id.LL_bottom, "field 'LLBottom'");
    view = finder.findRequiredView(source, R.id.LL_noContext, "field 'LL_noContext'");
    target.LL_noContext = (LinearLayout) finder.castView(view, R.id.LL_noContext, "field 'LL_noContext'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.tvDelete = null;
    target.ivCheck = null;
    target.LLAll = null;
    target.LLBottom = null;
    target.LL_noContext = null;
  }
}
