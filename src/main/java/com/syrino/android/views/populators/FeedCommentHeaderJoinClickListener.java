/*
 * Click listener that forwards a tap and the clicked view to the comment header populator's
 * onJoinClicked. It is separate from the load-more listener bound to the same populator.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class FeedCommentHeaderJoinClickListener implements View.OnClickListener {
  private final FeedCommentHeaderPopulator populator;

  private FeedCommentHeaderJoinClickListener(FeedCommentHeaderPopulator populator) {
    this.populator = populator;
  }

  public static View.OnClickListener create(FeedCommentHeaderPopulator populator) {
    return new FeedCommentHeaderJoinClickListener(populator);
  }

  @Override
  public void onClick(View view) {
    populator.onJoinClicked(view);
  }
}
