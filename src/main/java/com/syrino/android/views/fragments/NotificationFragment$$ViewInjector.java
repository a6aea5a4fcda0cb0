/*
 * Binds NotificationFragment's two button layouts and its progress bar to its fields. It wires the
 * maybe-later layout to turnOnLocationLater and the okay layout to turnOnLocation through
 * ButterKnife's debouncing listener.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class NotificationFragment$$ViewInjector<T extends NotificationFragment> implements ButterKnife.Injector<T> {

 @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if the id is missing from the inflated view, and the message
    // says which field or method needed it.
    view = finder.findRequiredView(source, R.id.maybe_later_button_layout, "field 'mLaterButtonLayout' and method 'turnOnLocationLater'");
    target.mLaterButtonLayout = finder.castView(view, R.id.maybe_later_button_layout, "field 'mLaterButtonLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.turnOnLocationLater();
        }
      });
    view = finder.findRequiredView(source, R.id.okay_button_layout, "field 'mOkayLayout' and method 'turnOnLocation'");
    target.mOkayLayout = finder.castView(view, R.id.okay_button_layout, "field 'mOkayLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.turnOnLocation();
        }
      });
    // The progress bar is only stored; no click handling is attached to it.
    view = finder.findRequiredView(source, R.id.onboarding_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.onboarding_progress_bar, "field 'mProgressBar'");
  }

 /**
  * Clears the same three fields that inject set.
  */
 @Override public void reset(T target) {
    target.mLaterButtonLayout = null;
    target.mOkayLayout = null;
    target.mProgressBar = null;
  }
}
