/*
 * Rx completion callback for the topic access request. It calls the tag layout populator's
 * onTopicAccessSuccess and passes no data.
 */
package com.syrino.android.views.populators;

import rx.functions.Action0;

final class FeedTagLayoutCompleteAction implements Action0 {
  private final FeedTagLayoutPopulator populator;

  private FeedTagLayoutCompleteAction(FeedTagLayoutPopulator populator) {
    this.populator = populator;
  }

  public static Action0 create(FeedTagLayoutPopulator populator) {
    return new FeedTagLayoutCompleteAction(populator);
  }

  @Override
  public void call() {
    populator.onTopicAccessSuccess();
  }
}
