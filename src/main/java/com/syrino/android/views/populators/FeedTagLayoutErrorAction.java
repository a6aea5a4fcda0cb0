/*
 * Rx error callback that routes a failed topic access request's error to the tag layout
 * populator's onTopicAccessError.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedTagLayoutErrorAction implements Action1 {
  private final FeedTagLayoutPopulator populator;

  private FeedTagLayoutErrorAction(FeedTagLayoutPopulator populator) {
    this.populator = populator;
  }

  public static Action1 create(FeedTagLayoutPopulator populator) {
    return new FeedTagLayoutErrorAction(populator);
  }

  @Override
  public void call(Object error) {
    // Any value other than a CommandError or null throws ClassCastException here, because the raw
    // Action1 accepts any Object.
    populator.onTopicAccessError((CommandError) error);
  }
}
