/*
 * A no-argument RxJava Action0 bound to one MainFeedFragment; each call runs handleFeedSuccess,
 * unlike MainFeedRefreshSuccessAction, which runs handleRefreshSuccess.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class MainFeedAction implements Action0 {
  private final MainFeedFragment fragment;

  private MainFeedAction(MainFeedFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(MainFeedFragment fragment) {
    return new MainFeedAction(fragment);
  }

  @Override public void call() {
    fragment.handleFeedSuccess();
  }
}
