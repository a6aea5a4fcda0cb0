/*
 * An RxJava Action1 bound to one MessageFragment that casts each value to CommandError for
 * onSendImageError, pairing with MessageSendImageSuccessAction's onSendImageSuccess.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class MessageFailureAction implements Action1 {
  private final MessageFragment fragment;

  private MessageFailureAction(MessageFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MessageFragment fragment) {
    return new MessageFailureAction(fragment);
  }

  @Override public void call(Object object) {
    fragment.onSendImageError((CommandError) object);
  }
}
