package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class MainFeedErrorHandler implements Action1 {
  private final MainFeedFragment fragment;

  private MainFeedErrorHandler(MainFeedFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MainFeedFragment fragment) {
    return new MainFeedErrorHandler(fragment);
  }

  /**
   * Routes to handleRefreshError, not to handleFeedError as MainFeedErrorAction does. The value
   * must be a CommandError.
   */
  @Override public void call(Object object) {
    fragment.handleRefreshError((CommandError) object);
  }
}
