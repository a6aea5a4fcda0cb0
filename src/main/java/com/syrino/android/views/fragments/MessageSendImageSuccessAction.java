/*
 * A no-argument RxJava Action0 bound to one MessageFragment that calls onSendImageSuccess, the
 * success side of MessageFailureAction's onSendImageError.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class MessageSendImageSuccessAction implements Action0 {
  private final MessageFragment fragment;

  private MessageSendImageSuccessAction(MessageFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(MessageFragment fragment) {
    return new MessageSendImageSuccessAction(fragment);
  }

  @Override public void call() {
    fragment.onSendImageSuccess();
  }
}
