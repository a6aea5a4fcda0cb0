/*
 * Click listener that passes the clicked view to the comment populator's showImageDialog. It
 * captures nothing besides the populator.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class FeedCommentImageClickListener implements View.OnClickListener {
  private final FeedCommentPopulator populator;

  private FeedCommentImageClickListener(FeedCommentPopulator populator) {
    this.populator = populator;
  }

  public static View.OnClickListener create(FeedCommentPopulator populator) {
    return new FeedCommentImageClickListener(populator);
  }

  @Override
  public void onClick(View view) {
    populator.showImageDialog(view);
  }
}
