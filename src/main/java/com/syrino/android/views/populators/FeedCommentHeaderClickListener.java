/*
 * Click listener that forwards a tap, together with the clicked view, to the comment header
 * populator's onLoadMoreClicked.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class FeedCommentHeaderClickListener implements View.OnClickListener {
  private final FeedCommentHeaderPopulator populator;

  private FeedCommentHeaderClickListener(FeedCommentHeaderPopulator populator) {
    this.populator = populator;
  }

  public static View.OnClickListener create(FeedCommentHeaderPopulator populator) {
    return new FeedCommentHeaderClickListener(populator);
  }

  @Override
  public void onClick(View view) {
    populator.onLoadMoreClicked(view);
  }
}
