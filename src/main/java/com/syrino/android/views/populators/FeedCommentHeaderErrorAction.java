/*
 * Stateless Rx error callback that passes errors to the comment header populator's static
 * logError.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedCommentHeaderErrorAction implements Action1 {
  /**
   * The class has no fields that could differ, so a single shared instance serves every
   * subscription.
   */
  private static final FeedCommentHeaderErrorAction INSTANCE = new FeedCommentHeaderErrorAction();

  private FeedCommentHeaderErrorAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    FeedCommentHeaderPopulator.logError((CommandError) error);
  }
}
