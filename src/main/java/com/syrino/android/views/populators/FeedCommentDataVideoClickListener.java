/*
 * Click listener that hands one captured comment and the clicked view to the comment populator's
 * static openVideoUrl. It holds no populator reference.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.json.data.CommentData;

final class FeedCommentDataVideoClickListener implements View.OnClickListener {
  private final CommentData comment;

  private FeedCommentDataVideoClickListener(CommentData comment) {
    this.comment = comment;
  }

  public static View.OnClickListener create(CommentData comment) {
    return new FeedCommentDataVideoClickListener(comment);
  }

  @Override
  public void onClick(View view) {
    FeedCommentPopulator.openVideoUrl(comment, view);
  }
}
