/*
 * An RxJava Action1 bound to one AddCommunityFragment that casts each received value to
 * CommandError and hands it to onSwitchError; other value types throw ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class AddCommunityErrorAction implements Action1 {
  private final AddCommunityFragment fragment;

  private AddCommunityErrorAction(AddCommunityFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(AddCommunityFragment fragment) {
    return new AddCommunityErrorAction(fragment);
  }

  @Override public void call(Object object) {
    fragment.onSwitchError((CommandError) object);
  }
}
