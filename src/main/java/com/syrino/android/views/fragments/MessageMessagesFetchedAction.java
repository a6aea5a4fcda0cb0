/*
 * A no-argument RxJava Action0 bound to one MessageFragment; each call runs onMessagesFetched,
 * which is separate from MessageAction's onFetchSuccess.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class MessageMessagesFetchedAction implements Action0 {
  private final MessageFragment fragment;

  private MessageMessagesFetchedAction(MessageFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(MessageFragment fragment) {
    return new MessageMessagesFetchedAction(fragment);
  }

  @Override public void call() {
    fragment.onMessagesFetched();
  }
}
