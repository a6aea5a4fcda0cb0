/*
 * An RxJava Action1 bound to one LocationFragment that casts each received value to CommandError
 * and hands it to onLaterFetchError; other types throw ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class LocationErrorAction implements Action1 {
  private final LocationFragment fragment;

  private LocationErrorAction(LocationFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LocationFragment fragment) {
    return new LocationErrorAction(fragment);
  }

  @Override public void call(Object object) {
    fragment.onLaterFetchError((CommandError) object);
  }
}
