/*
 * Stateless Rx error callback that passes errors to the comment bottom populator's static
 * logError.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedCommentBottomErrorAction implements Action1 {
  /**
   * It has no fields that could differ, so one shared instance serves every subscription.
   */
  private static final FeedCommentBottomErrorAction INSTANCE = new FeedCommentBottomErrorAction();

  private FeedCommentBottomErrorAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    FeedCommentBottomPopulator.logError((CommandError) error);
  }
}
