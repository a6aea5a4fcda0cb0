/*
 * Binds FaceExploreFragment's back button and layout fields to views under a source, and wires the
 * back button's clicks to the fragment's back method.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class FaceExploreFragment$$ViewInjector<T extends com.syrino.android.views.fragments.FaceExploreFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'mBackButton' and method 'back'");
    target.mBackButton = finder.castView(view, R.id.back_button, "field 'mBackButton'");
    // A DebouncingOnClickListener is set on the same view, so a tap calls target.back() while
    // quick repeated taps are dropped.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.face_explore_layout, "field 'mFaceExploreLayout'");
    target.mFaceExploreLayout = finder.castView(view, R.id.face_explore_layout, "field 'mFaceExploreLayout'");
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button view.
   */
  @Override public void reset(T target) {
    target.mBackButton = null;
    target.mFaceExploreLayout = null;
  }
}
