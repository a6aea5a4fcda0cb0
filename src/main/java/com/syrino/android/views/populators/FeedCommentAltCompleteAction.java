package com.syrino.android.views.populators;

import rx.functions.Action0;

/**
 * Completion callback that calls onCheerComplete, the counterpart of the un-cheer completion
 * action.
 */
final class FeedCommentAltCompleteAction implements Action0 {
  private final FeedCommentPopulator populator;

  private FeedCommentAltCompleteAction(FeedCommentPopulator populator) {
    this.populator = populator;
  }

  public static Action0 create(FeedCommentPopulator populator) {
    return new FeedCommentAltCompleteAction(populator);
  }

  @Override
  public void call() {
    populator.onCheerComplete();
  }
}
