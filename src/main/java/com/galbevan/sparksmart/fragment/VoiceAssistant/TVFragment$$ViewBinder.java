/*
 * Looks up the required R.id.lv_instruction view in the source and casts it into TVFragment's
 * lv_instruction field. unbind sets that field back to null so the fragment no longer refers to
 * the view.
 */
package com.galbevan.sparksmart.fragment.VoiceAssistant;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class TVFragment$$ViewBinder<T extends TVFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_instruction, "field 'lv_instruction'");
    target.lv_instruction = finder.castView(view, R.id.lv_instruction, "field 'lv_instruction'");
  }

  @Override public void unbind(T target) {
    target.lv_instruction = null;
  }
}
