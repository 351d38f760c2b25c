/*
 * Binds the activity's etName field to the et_name EditText, which the layout must contain, and
 * clears the field again on unbind.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class ContinueTimeActivity$$ViewBinder<T extends ContinueTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
  }

  @Override public void unbind(T target) {
    target.etName = null;
  }
}
