/*
 * Connects the fragment to its inflated layout. bind looks up six required views by id and casts
 * each one into the matching field of the target. It also gives the delete text view a click
 * listener that calls the target's onViewClicked, and unbind nulls the same six fields. Each
 * lookup passes a description of its field, so a missing view fails with a message that names it.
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

public class FragmentAir$$ViewBinder<T extends FragmentAir> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    // ButterKnife's debouncing listener drops a rapid repeat click before doClick runs, on top of
    // the fragment's own three-second guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.iv_check, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.LL_All, "field 'LLAll'");
    target.LLAll = finder.castView(view, R.id.LL_All, "field 'LLAll'");
    view = finder.findRequiredView(source, R.id.LL_bottom, "field 'LLBottom'");
    target.LLBottom = finder.castView(view, R.id.LL_bottom, "field 'LLBottom'");
    view = finder.findRequiredView(source, R.id.LL_noContext, "field 'LL_noContext'");
    target.LL_noContext = finder.castView(view, R.id.LL_noContext, "field 'LL_noContext'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the fragment let go of its views once they are destroyed.
    target.listView = null;
    target.tvDelete = null;
    target.ivCheck = null;
    target.LLAll = null;
    target.LLBottom = null;
    target.LL_noContext = null;
  }
}
