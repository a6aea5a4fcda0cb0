/*
 * Rx value callback that forwards each emitted value to the comment bottom populator's
 * onCommentsLoaded.
 */
package com.syrino.android.views.populators;

import rx.functions.Action1;

final class FeedCommentBottomIntegerAction implements Action1 {
  private final FeedCommentBottomPopulator populator;

  private FeedCommentBottomIntegerAction(FeedCommentBottomPopulator populator) {
    this.populator = populator;
  }

  public static Action1 create(FeedCommentBottomPopulator populator) {
    return new FeedCommentBottomIntegerAction(populator);
  }

  @Override
  public void call(Object value) {
    // The raw Action1 receives an Object, so an emitted value that is not an Integer or null
    // throws ClassCastException here.
    populator.onCommentsLoaded((Integer) value);
  }
}
