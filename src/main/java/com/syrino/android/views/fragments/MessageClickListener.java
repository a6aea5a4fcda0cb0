/*
 * A click listener bound to one MessageFragment that forwards every click, with the clicked view,
 * to the fragment's openProfile.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class MessageClickListener implements View.OnClickListener {
  private final MessageFragment fragment;

  private MessageClickListener(MessageFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MessageFragment fragment) {
    return new MessageClickListener(fragment);
  }

  @Override public void onClick(View view) {
    fragment.openProfile(view);
  }
}
