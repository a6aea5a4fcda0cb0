package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class MessageSecondaryAction implements Action0 {
  private final MessageFragment fragment;

  private MessageSecondaryAction(MessageFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(MessageFragment fragment) {
    return new MessageSecondaryAction(fragment);
  }

  /**
   * Bound to onMessagesFetched. It carries no value from the source that calls it.
   */
  @Override public void call() {
    fragment.onMessagesFetched();
  }
}
