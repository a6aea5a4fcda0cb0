package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class MessageSecondAction implements Action0 {
  private final MessageFragment fragment;

  private MessageSecondAction(MessageFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(MessageFragment fragment) {
    return new MessageSecondAction(fragment);
  }

  /**
   * Bound to onSendImageSuccess, not onFetchSuccess. Swapping it with MessageAction changes which
   * handler fires.
   */
  @Override public void call() {
    fragment.onSendImageSuccess();
  }
}
