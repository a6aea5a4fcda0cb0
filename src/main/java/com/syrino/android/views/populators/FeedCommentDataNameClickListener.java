/*
 * Click listener that routes a tap on a comment's name to the comment populator's onNameClick,
 * together with the captured comment and the clicked view.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.json.data.CommentData;

final class FeedCommentDataNameClickListener implements View.OnClickListener {
  private final FeedCommentPopulator populator;
  /**
   * The comment is fixed once at creation, so a view that later shows another comment needs a
   * fresh listener.
   */
  private final CommentData comment;

  private FeedCommentDataNameClickListener(FeedCommentPopulator populator,
      CommentData comment) {
    this.populator = populator;
    this.comment = comment;
  }

  public static View.OnClickListener create(FeedCommentPopulator populator, CommentData comment) {
    return new FeedCommentDataNameClickListener(populator, comment);
  }

  @Override
  public void onClick(View view) {
    populator.onNameClick(comment, view);
  }
}
