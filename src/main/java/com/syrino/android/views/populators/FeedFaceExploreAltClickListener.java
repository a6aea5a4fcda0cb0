package com.syrino.android.views.populators;

import android.view.View;

/**
 * Forwards clicks and the clicked view to onUnfollowClick. Keeps the populator referenced while
 * attached.
 */
final class FeedFaceExploreAltClickListener implements View.OnClickListener {
  private final FeedFaceExplorePopulator populator;

  private FeedFaceExploreAltClickListener(FeedFaceExplorePopulator populator) {
    this.populator = populator;
  }

  public static View.OnClickListener create(FeedFaceExplorePopulator populator) {
    return new FeedFaceExploreAltClickListener(populator);
  }

  @Override
  public void onClick(View view) {
    populator.onUnfollowClick(view);
  }
}
