/*
 * A no-argument RxJava Action0 bound to one MainFeedFragment that calls handleRefreshSuccess, the
 * success counterpart of MainFeedErrorHandler's handleRefreshError.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class MainFeedRefreshSuccessAction implements Action0 {
  private final MainFeedFragment fragment;

  private MainFeedRefreshSuccessAction(MainFeedFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(MainFeedFragment fragment) {
    return new MainFeedRefreshSuccessAction(fragment);
  }

  @Override public void call() {
    fragment.handleRefreshSuccess();
  }
}
