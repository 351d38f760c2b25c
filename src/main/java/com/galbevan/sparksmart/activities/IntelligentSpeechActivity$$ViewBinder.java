/*
 * Binds the location icon and location text of IntelligentSpeechActivity from its layout with
 * ButterKnife, and clears them again in unbind.
 */
package com.galbevan.sparksmart.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbevan.sparksmart.R;

public class IntelligentSpeechActivity$$ViewBinder<T extends IntelligentSpeechActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.imageView, "field 'imageView'");
    // The quoted name is tvLocation, the Java field, although the layout id is tv_location; it
    // appears in the failure message when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'tvLocation'");
  }

  @Override public void unbind(T target) {
    // Clears both views so the activity stops holding them after unbinding.
    target.imageView = null;
    target.tvLocation = null;
  }
}
