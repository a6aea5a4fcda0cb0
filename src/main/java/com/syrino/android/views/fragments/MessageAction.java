/*
 * A no-argument RxJava Action0 bound to one MessageFragment; each call runs that fragment's
 * onFetchSuccess.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class MessageAction implements Action0 {
  private final MessageFragment fragment;

  private MessageAction(MessageFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(MessageFragment fragment) {
    return new MessageAction(fragment);
  }

  @Override public void call() {
    fragment.onFetchSuccess();
  }
}
