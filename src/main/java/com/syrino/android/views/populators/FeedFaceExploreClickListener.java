/*
 * Click listener that forwards a tap, with its view, to the face explore populator's bgClick
 * handler.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class FeedFaceExploreClickListener implements View.OnClickListener {
  private final FeedFaceExplorePopulator populator;

  private FeedFaceExploreClickListener(FeedFaceExplorePopulator populator) {
    this.populator = populator;
  }

  public static View.OnClickListener create(FeedFaceExplorePopulator populator) {
    return new FeedFaceExploreClickListener(populator);
  }

  @Override
  public void onClick(View view) {
    populator.bgClick(view);
  }
}
