/*
 * A Runnable bound to one MessageFragment; each run calls onMessagesUpdated, and the runnable
 * holds no other state.
 */
package com.syrino.android.views.fragments;

final class MessageRunnable implements Runnable {
  private final MessageFragment fragment;

  private MessageRunnable(MessageFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(MessageFragment fragment) {
    return new MessageRunnable(fragment);
  }

  @Override public void run() {
    fragment.onMessagesUpdated();
  }
}
