/*
 * Binds NoConnectionFragment's try-again layout to mTryAgainButton and sends its clicks to
 * turnOnLocationLater through ButterKnife's debouncing listener; reset nulls the field again.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class NoConnectionFragment$$ViewInjector<T extends NoConnectionFragment> implements ButterKnife.Injector<T> {

 @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the inflated view has no view with this id, and the message names
    // the field and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.try_again_button_layout, "field 'mTryAgainButton' and method 'turnOnLocationLater'");
    target.mTryAgainButton = finder.castView(view, R.id.try_again_button_layout, "field 'mTryAgainButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.turnOnLocationLater();
        }
      });
  }

 @Override public void reset(T target) {
    target.mTryAgainButton = null;
  }
}
