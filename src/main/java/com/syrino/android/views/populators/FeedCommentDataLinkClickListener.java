/*
 * Click listener that passes one captured comment and the clicked view to the comment populator's
 * static openLinkUrl. Because that call is static, the listener needs no populator instance.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.json.data.CommentData;

final class FeedCommentDataLinkClickListener implements View.OnClickListener {
  private final CommentData comment;

  private FeedCommentDataLinkClickListener(CommentData comment) {
    this.comment = comment;
  }

  public static View.OnClickListener create(CommentData comment) {
    return new FeedCommentDataLinkClickListener(comment);
  }

  @Override
  public void onClick(View view) {
    FeedCommentPopulator.openLinkUrl(comment, view);
  }
}
