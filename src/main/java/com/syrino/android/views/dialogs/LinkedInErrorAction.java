/*
 * Passes an RxJava error value to the owning LinkedInAuthCallback: call casts it to CommandError
 * and invokes onLoginFailure, so any other value type throws ClassCastException.
 */
package com.syrino.android.views.dialogs;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class LinkedInErrorAction implements Action1 {
  private final LinkedInAuthCallback owner;

  private LinkedInErrorAction(LinkedInAuthCallback owner) {
    this.owner = owner;
  }

  public static Action1 create(LinkedInAuthCallback owner) {
    return new LinkedInErrorAction(owner);
  }

  @Override public void call(Object o) {
    owner.onLoginFailure((CommandError) o);
  }
}
