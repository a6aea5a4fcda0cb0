/*
 * An RxJava Action1 bound to a FilteredFeedFragment.TitleHeader callback that forwards each
 * received value, uncast, to onJoinSucceeded.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action1;

final class FilteredFeedNextAction implements Action1 {
  private final FilteredFeedFragment.TitleHeader callback;

  private FilteredFeedNextAction(FilteredFeedFragment.TitleHeader callback) {
    this.callback = callback;
  }

  public static Action1 create(FilteredFeedFragment.TitleHeader callback) {
    return new FilteredFeedNextAction(callback);
  }

  @Override public void call(Object object) {
    // There is no cast, so any value, null included, reaches the callback.
    callback.onJoinSucceeded(object);
  }
}
