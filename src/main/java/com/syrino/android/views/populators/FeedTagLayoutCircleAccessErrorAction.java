/*
 * Rx error callback that routes a failed circle access request's error to the tag layout
 * populator's onCircleAccessError.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedTagLayoutCircleAccessErrorAction implements Action1 {
  private final FeedTagLayoutPopulator populator;

  private FeedTagLayoutCircleAccessErrorAction(FeedTagLayoutPopulator populator) {
    this.populator = populator;
  }

  public static Action1 create(FeedTagLayoutPopulator populator) {
    return new FeedTagLayoutCircleAccessErrorAction(populator);
  }

  @Override
  public void call(Object error) {
    // The raw Action1 delivers an Object, so an error that is not a CommandError or null makes
    // this cast throw ClassCastException.
    populator.onCircleAccessError((CommandError) error);
  }
}
