/*
 * Click listener that forwards a tap and the clicked view to the face explore populator's
 * onUnfollowClick. It captures no member, so working out which member is meant is left to the
 * populator.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class FeedFaceExploreUnfollowClickListener implements View.OnClickListener {
  private final FeedFaceExplorePopulator populator;

  private FeedFaceExploreUnfollowClickListener(FeedFaceExplorePopulator populator) {
    this.populator = populator;
  }

  public static View.OnClickListener create(FeedFaceExplorePopulator populator) {
    return new FeedFaceExploreUnfollowClickListener(populator);
  }

  @Override
  public void onClick(View view) {
    populator.onUnfollowClick(view);
  }
}
