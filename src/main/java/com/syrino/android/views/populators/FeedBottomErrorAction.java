/*
 * Rx error callback that hands a failed cheer's error to the feed bottom populator's
 * onCheerFailed.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedBottomErrorAction implements Action1 {
  private final FeedBottomPopulator populator;

  private FeedBottomErrorAction(FeedBottomPopulator populator) {
    this.populator = populator;
  }

  public static Action1 create(FeedBottomPopulator populator) {
    return new FeedBottomErrorAction(populator);
  }

  @Override
  public void call(Object error) {
    // The raw Action1 accepts any Object, so any value other than a CommandError or null makes
    // this cast throw ClassCastException.
    populator.onCheerFailed((CommandError) error);
  }
}
