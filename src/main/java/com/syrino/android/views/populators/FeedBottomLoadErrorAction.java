/*
 * Rx error callback that routes a failed un-cheer's error to the feed bottom populator's
 * onUnCheerFailed.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedBottomLoadErrorAction implements Action1 {
  private final FeedBottomPopulator populator;

  private FeedBottomLoadErrorAction(FeedBottomPopulator populator) {
    this.populator = populator;
  }

  public static Action1 create(FeedBottomPopulator populator) {
    return new FeedBottomLoadErrorAction(populator);
  }

  @Override
  public void call(Object error) {
    // The raw Action1 receives an Object, so an error that is not a CommandError or null throws
    // ClassCastException here.
    populator.onUnCheerFailed((CommandError) error);
  }
}
