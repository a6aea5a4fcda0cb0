package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class LocationFailureAction implements Action1 {
  private final LocationFragment fragment;

  private LocationFailureAction(LocationFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LocationFragment fragment) {
    return new LocationFailureAction(fragment);
  }

  /**
   * Sends the error to the fragment's showFetchError. Values that
   * are not CommandError throw ClassCastException.
   */
  @Override public void call(Object object) {
    fragment.showFetchError((CommandError) object);
  }
}
