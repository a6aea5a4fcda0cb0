/*
 * A key listener bound to one MainFragment that delegates every key event to onBackKey.
 */
package com.syrino.android.views.fragments;

import android.view.KeyEvent;
import android.view.View;

final class MainKeyListener implements View.OnKeyListener {
  private final MainFragment fragment;

  private MainKeyListener(MainFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnKeyListener create(MainFragment fragment) {
    return new MainKeyListener(fragment);
  }

  @Override public boolean onKey(View view, int i, KeyEvent keyEvent) {
    // Returning true tells Android the event was consumed; false lets it propagate.
    return fragment.onBackKey(view, i, keyEvent);
  }
}
