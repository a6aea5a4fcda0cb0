/*
 * Rx completion callback that tells the feed bottom populator an un-cheer request succeeded. It
 * carries no data, only the populator captured by create.
 */
package com.syrino.android.views.populators;

import rx.functions.Action0;

final class FeedBottomCompleteAction implements Action0 {
  private final FeedBottomPopulator populator;

  private FeedBottomCompleteAction(FeedBottomPopulator populator) {
    this.populator = populator;
  }

  public static Action0 create(FeedBottomPopulator populator) {
    return new FeedBottomCompleteAction(populator);
  }

  @Override
  public void call() {
    populator.onUnCheerSuccess();
  }
}
