/*
 * Click listener that passes the clicked view on to the comment bottom populator's
 * fetchBottomComments. The populator it holds is the only state the listener keeps.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class FeedCommentBottomClickListener implements View.OnClickListener {
  private final FeedCommentBottomPopulator populator;

  private FeedCommentBottomClickListener(FeedCommentBottomPopulator populator) {
    this.populator = populator;
  }

  public static View.OnClickListener create(FeedCommentBottomPopulator populator) {
    return new FeedCommentBottomClickListener(populator);
  }

  @Override
  public void onClick(View view) {
    populator.fetchBottomComments(view);
  }
}
