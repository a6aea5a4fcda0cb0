package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Unfollow error path to onUnfollowError. A value that isn't a CommandError throws
 * ClassCastException.
 */
final class FeedFaceExploreAltErrorAction implements Action1 {
  private final FeedFaceExplorePopulator populator;

  private FeedFaceExploreAltErrorAction(FeedFaceExplorePopulator populator) {
    this.populator = populator;
  }

  public static Action1 create(FeedFaceExplorePopulator populator) {
    return new FeedFaceExploreAltErrorAction(populator);
  }

  @Override
  public void call(Object error) {
    populator.onUnfollowError((CommandError) error);
  }
}
