/*
 * Rx error callback that routes a failed cheer's error to the comment populator's onCheerError.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedCommentCheerErrorAction implements Action1 {
  private final FeedCommentPopulator populator;

  private FeedCommentCheerErrorAction(FeedCommentPopulator populator) {
    this.populator = populator;
  }

  public static Action1 create(FeedCommentPopulator populator) {
    return new FeedCommentCheerErrorAction(populator);
  }

  @Override
  public void call(Object error) {
    // Any value other than a CommandError or null makes this cast throw ClassCastException,
    // because the raw Action1 accepts any Object.
    populator.onCheerError((CommandError) error);
  }
}
