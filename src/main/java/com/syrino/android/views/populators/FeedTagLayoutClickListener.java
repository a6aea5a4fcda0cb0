/*
 * Click listener that forwards a tag tap, with the tapped view, to the tag layout populator's
 * onTagClicked.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class FeedTagLayoutClickListener implements View.OnClickListener {
  private final FeedTagLayoutPopulator populator;

  private FeedTagLayoutClickListener(FeedTagLayoutPopulator populator) {
    this.populator = populator;
  }

  public static View.OnClickListener create(FeedTagLayoutPopulator populator) {
    return new FeedTagLayoutClickListener(populator);
  }

  @Override
  public void onClick(View view) {
    populator.onTagClicked(view);
  }
}
