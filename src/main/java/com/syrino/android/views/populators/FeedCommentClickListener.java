/*
 * Click listener that turns a tap into a cheer action by passing the clicked view to the comment
 * populator's onCheerClick.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class FeedCommentClickListener implements View.OnClickListener {
  private final FeedCommentPopulator populator;

  private FeedCommentClickListener(FeedCommentPopulator populator) {
    this.populator = populator;
  }

  public static View.OnClickListener create(FeedCommentPopulator populator) {
    return new FeedCommentClickListener(populator);
  }

  @Override
  public void onClick(View view) {
    populator.onCheerClick(view);
  }
}
