/*
 * A global layout listener bound to one MessageFragment; the view tree calls it whenever its
 * layout changes, and each call runs onKeyboardVisibilityChanged.
 */
package com.syrino.android.views.fragments;

import android.view.ViewTreeObserver;

final class MessageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final MessageFragment fragment;

  private MessageLayoutListener(MessageFragment fragment) {
    this.fragment = fragment;
  }

  public static ViewTreeObserver.OnGlobalLayoutListener create(MessageFragment fragment) {
    return new MessageLayoutListener(fragment);
  }

  @Override public void onGlobalLayout() {
    fragment.onKeyboardVisibilityChanged();
  }
}
