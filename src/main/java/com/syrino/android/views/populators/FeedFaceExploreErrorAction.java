/*
 * Rx error callback for follow requests that routes the command error to the face explore
 * populator's onFollowError.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedFaceExploreErrorAction implements Action1 {
  private final FeedFaceExplorePopulator populator;

  private FeedFaceExploreErrorAction(FeedFaceExplorePopulator populator) {
    this.populator = populator;
  }

  public static Action1 create(FeedFaceExplorePopulator populator) {
    return new FeedFaceExploreErrorAction(populator);
  }

  @Override
  public void call(Object error) {
    // The raw Action1 accepts any Object, so any value other than a CommandError or null makes
    // this cast throw ClassCastException.
    populator.onFollowError((CommandError) error);
  }
}
