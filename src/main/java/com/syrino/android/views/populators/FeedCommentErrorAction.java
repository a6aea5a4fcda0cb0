/*
 * Rx error callback that passes a command error to the comment populator's handleError.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedCommentErrorAction implements Action1 {
  private final FeedCommentPopulator populator;

  private FeedCommentErrorAction(FeedCommentPopulator populator) {
    this.populator = populator;
  }

  public static Action1 create(FeedCommentPopulator populator) {
    return new FeedCommentErrorAction(populator);
  }

  @Override
  public void call(Object error) {
    // The raw Action1 delivers an Object, so an error that is not a CommandError or null throws
    // ClassCastException at this cast.
    populator.handleError((CommandError) error);
  }
}
