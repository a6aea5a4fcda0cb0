/*
 * Rx completion callback that tells the tag layout populator a circle access request succeeded by
 * calling onCircleAccessSuccess. No result value is passed.
 */
package com.syrino.android.views.populators;

import rx.functions.Action0;

final class FeedTagLayoutCircleAccessCompleteAction implements Action0 {
  private final FeedTagLayoutPopulator populator;

  private FeedTagLayoutCircleAccessCompleteAction(FeedTagLayoutPopulator populator) {
    this.populator = populator;
  }

  public static Action0 create(FeedTagLayoutPopulator populator) {
    return new FeedTagLayoutCircleAccessCompleteAction(populator);
  }

  @Override
  public void call() {
    populator.onCircleAccessSuccess();
  }
}
