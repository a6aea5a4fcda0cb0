/*
 * Adapts an untyped Rx Action1 to the populator's unfollow error handler: create binds the
 * populator, and call casts the emitted value before forwarding it.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Unfollow error path to onUnfollowError. A value that isn't a CommandError throws
 * ClassCastException.
 */
final class FeedFaceExploreUnfollowErrorAction implements Action1 {
  private final FeedFaceExplorePopulator populator;

  private FeedFaceExploreUnfollowErrorAction(FeedFaceExplorePopulator populator) {
    this.populator = populator;
  }

  public static Action1 create(FeedFaceExplorePopulator populator) {
    return new FeedFaceExploreUnfollowErrorAction(populator);
  }

  @Override
  public void call(Object error) {
    // A null value passes the cast and reaches onUnfollowError as null.
    populator.onUnfollowError((CommandError) error);
  }
}
