/*
 * Fills ChooseFragmentTV's six view fields from its layout by id during ButterKnife.bind, and
 * nulls them during ButterKnife.unbind.
 */
package com.galbevan.sparksmart.fragment.remoteControl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class ChooseFragmentTV$$ViewBinder<T extends ChooseFragmentTV> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, if source has no view with the id, and
   * castView fails if the view is of the wrong type. The direct field writes depend on non-private
   * fields in this package.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.iv_check, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.LL_All, "field 'LLAll'");
    target.LLAll = finder.castView(view, R.id.LL_All, "field 'LLAll'");
    view = finder.findRequiredView(source, R.id.LL_bottom, "field 'LLBottom'");
    target.LLBottom = finder.castView(view, R.id.LL_bottom, "field 'LLBottom'");
    view = finder.findRequiredView(source, R.id.LL_noContext, "field 'LL_noContext'");
    target.LL_noContext = finder.castView(view, R.id.LL_noContext, "field 'LL_noContext'");
  }

  /**
   * Nulls the six fields bind filled; edits to bind need matching edits here.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.tvDelete = null;
    target.ivCheck = null;
    target.LLAll = null;
    target.LLBottom = null;
    target.LL_noContext = null;
  }
}
