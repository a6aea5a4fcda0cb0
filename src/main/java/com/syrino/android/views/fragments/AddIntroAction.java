/*
 * A no-argument RxJava Action0 bound to one AddIntroFragment; each call invokes that fragment's
 * onIntroSaved, passing nothing through.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class AddIntroAction implements Action0 {
  private final AddIntroFragment fragment;

  private AddIntroAction(AddIntroFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(AddIntroFragment fragment) {
    return new AddIntroAction(fragment);
  }

  @Override public void call() {
    fragment.onIntroSaved();
  }
}
