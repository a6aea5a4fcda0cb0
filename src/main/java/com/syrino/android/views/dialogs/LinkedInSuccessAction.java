/*
 * Action0 that calls onAuthorizationSuccess on the held LinkedInAuthCallback; it receives no value
 * and holds no state beyond that owner.
 */
package com.syrino.android.views.dialogs;

import rx.functions.Action0;

final class LinkedInSuccessAction implements Action0 {
  private final LinkedInAuthCallback owner;

  private LinkedInSuccessAction(LinkedInAuthCallback owner) {
    this.owner = owner;
  }

  public static Action0 create(LinkedInAuthCallback owner) {
    return new LinkedInSuccessAction(owner);
  }

  @Override public void call() {
    owner.onAuthorizationSuccess();
  }
}
