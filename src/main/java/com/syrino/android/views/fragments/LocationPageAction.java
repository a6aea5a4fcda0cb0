/*
 * An RxJava Action1 bound to one LocationFragment that casts each value to ListData and delivers
 * it to onLaterMembersFetched.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class LocationPageAction implements Action1 {
  private final LocationFragment fragment;

  private LocationPageAction(LocationFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LocationFragment fragment) {
    return new LocationPageAction(fragment);
  }

  @Override public void call(Object object) {
    // Other types throw ClassCastException here.
    fragment.onLaterMembersFetched((ListData) object);
  }
}
