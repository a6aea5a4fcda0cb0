/*
 * Rx value callback that delivers each emitted value to the comment header populator's
 * onCommentsLoaded.
 */
package com.syrino.android.views.populators;

import rx.functions.Action1;

final class FeedCommentHeaderIntegerAction implements Action1 {
  private final FeedCommentHeaderPopulator populator;

  private FeedCommentHeaderIntegerAction(FeedCommentHeaderPopulator populator) {
    this.populator = populator;
  }

  public static Action1 create(FeedCommentHeaderPopulator populator) {
    return new FeedCommentHeaderIntegerAction(populator);
  }

  @Override
  public void call(Object value) {
    // An emitted value that is not an Integer or null throws ClassCastException here, because the
    // raw Action1 accepts any Object.
    populator.onCommentsLoaded((Integer) value);
  }
}
