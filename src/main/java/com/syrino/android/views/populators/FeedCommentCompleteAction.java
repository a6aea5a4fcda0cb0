/*
 * Rx completion callback tied to the un-cheer request. It calls the comment populator's
 * onUnCheerComplete and passes no data.
 */
package com.syrino.android.views.populators;

import rx.functions.Action0;

final class FeedCommentCompleteAction implements Action0 {
  private final FeedCommentPopulator populator;

  private FeedCommentCompleteAction(FeedCommentPopulator populator) {
    this.populator = populator;
  }

  public static Action0 create(FeedCommentPopulator populator) {
    return new FeedCommentCompleteAction(populator);
  }

  @Override
  public void call() {
    populator.onUnCheerComplete();
  }
}
