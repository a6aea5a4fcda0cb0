/*
 * An RxJava Action1 bound to one LocationFragment for the onOkayMembersFetched path, as opposed to
 * LocationPageAction, which feeds onLaterMembersFetched.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class LocationListAction implements Action1 {
  private final LocationFragment fragment;

  private LocationListAction(LocationFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LocationFragment fragment) {
    return new LocationListAction(fragment);
  }

  /**
   * Delivers ListData to the bound fragment's onOkayMembersFetched.
   */
  @Override public void call(Object object) {
    // A value that is not ListData throws ClassCastException at this cast; a null passes it.
    fragment.onOkayMembersFetched((ListData) object);
  }
}
