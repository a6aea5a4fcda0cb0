package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class MainFeedErrorAction implements Action1 {
  private final MainFeedFragment fragment;

  private MainFeedErrorAction(MainFeedFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MainFeedFragment fragment) {
    return new MainFeedErrorAction(fragment);
  }

  /**
   * Errors from this subscription go to handleFeedError. The value must be a CommandError, or the
   * cast throws.
   */
  @Override public void call(Object object) {
    fragment.handleFeedError((CommandError) object);
  }
}
