/*
 * Rx completion callback that calls the comment populator's onCheerComplete when a cheer request
 * finishes. It carries only the populator reference captured by create.
 */
package com.syrino.android.views.populators;

import rx.functions.Action0;

final class FeedCommentCheerCompleteAction implements Action0 {
  private final FeedCommentPopulator populator;

  private FeedCommentCheerCompleteAction(FeedCommentPopulator populator) {
    this.populator = populator;
  }

  public static Action0 create(FeedCommentPopulator populator) {
    return new FeedCommentCheerCompleteAction(populator);
  }

  @Override
  public void call() {
    populator.onCheerComplete();
  }
}
