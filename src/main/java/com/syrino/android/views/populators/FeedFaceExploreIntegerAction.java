/*
 * Rx value callback that passes each emitted value to the face explore populator's onPageSelected.
 */
package com.syrino.android.views.populators;

import rx.functions.Action1;

final class FeedFaceExploreIntegerAction implements Action1 {
  private final FeedFaceExplorePopulator populator;

  private FeedFaceExploreIntegerAction(FeedFaceExplorePopulator populator) {
    this.populator = populator;
  }

  public static Action1 create(FeedFaceExplorePopulator populator) {
    return new FeedFaceExploreIntegerAction(populator);
  }

  @Override
  public void call(Object value) {
    // An emitted value that is not an Integer or null throws ClassCastException at this cast.
    populator.onPageSelected((Integer) value);
  }
}
