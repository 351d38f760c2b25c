/*
 * Connects a SceneChooseFragmentTV to its layout. bind finds six required views by id, casts each
 * to the field's widget type and assigns it to the target. unbind nulls the same six fields.
 */
package com.galbevan.sparksmart.fragment.remoteControl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class SceneChooseFragmentTV$$ViewBinder<T extends SceneChooseFragmentTV> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Every id must be present in fragment_tv, the layout this fragment inflates, or
    // findRequiredView fails. The delete text is bound as a field only; no click handler is
    // attached, unlike the FragmentTV binder for the same layout.
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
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
