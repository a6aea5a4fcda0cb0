/*
 * A stateless RxJava Action1 that casts each value to CommandError and passes it to the static
 * TitleHeader.onJoinError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FilteredFeedStaticErrorAction implements Action1 {
  /**
   * This single instance is what getInstance returns.
   */
  private static final FilteredFeedStaticErrorAction instance = new FilteredFeedStaticErrorAction();

  private FilteredFeedStaticErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object object) {
    FilteredFeedFragment.TitleHeader.onJoinError((CommandError) object);
  }
}
