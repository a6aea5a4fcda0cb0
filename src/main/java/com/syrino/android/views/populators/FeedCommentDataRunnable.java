/*
 * Runnable that, when run, calls the comment populator's static showProfile for the comment
 * captured at creation. No view or populator instance is involved.
 */
package com.syrino.android.views.populators;

import com.syrino.android.models.json.data.CommentData;

final class FeedCommentDataRunnable implements Runnable {
  private final CommentData comment;

  private FeedCommentDataRunnable(CommentData comment) {
    this.comment = comment;
  }

  public static Runnable create(CommentData comment) {
    return new FeedCommentDataRunnable(comment);
  }

  @Override
  public void run() {
    FeedCommentPopulator.showProfile(comment);
  }
}
