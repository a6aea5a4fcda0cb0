/*
 * A click listener bound to one MainFragment that forwards every click, with the clicked view, to
 * onTabOptionsClick.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class MainClickListener implements View.OnClickListener {
  private final MainFragment fragment;

  private MainClickListener(MainFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MainFragment fragment) {
    return new MainClickListener(fragment);
  }

  @Override public void onClick(View view) {
    fragment.onTabOptionsClick(view);
  }
}
