/*
 * Click listener bound to one comment. It passes that comment and the clicked view to the comment
 * populator's onAvatarClick.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.json.data.CommentData;

final class FeedCommentDataClickListener implements View.OnClickListener {
  private final FeedCommentPopulator populator;
  /**
   * The comment is captured at creation and never changes, so a view that later shows a different
   * comment needs a new listener.
   */
  private final CommentData comment;

  private FeedCommentDataClickListener(FeedCommentPopulator populator, CommentData comment) {
    this.populator = populator;
    this.comment = comment;
  }

  public static View.OnClickListener create(FeedCommentPopulator populator, CommentData comment) {
    return new FeedCommentDataClickListener(populator, comment);
  }

  @Override
  public void onClick(View view) {
    populator.onAvatarClick(comment, view);
  }
}
