/*
 * An RxJava Action1 bound to one MessageFragment that casts each value to CommandError for
 * onFetchRetryError; other types throw ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class MessageErrorAction implements Action1 {
  private final MessageFragment fragment;

  private MessageErrorAction(MessageFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MessageFragment fragment) {
    return new MessageErrorAction(fragment);
  }

  @Override public void call(Object object) {
    fragment.onFetchRetryError((CommandError) object);
  }
}
