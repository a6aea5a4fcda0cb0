package com.syrino.android.views.fragments;

import android.view.View;

final class FilteredFeedClickListener implements View.OnClickListener {
  private final FilteredFeedFragment.TitleHeader callback;

  private FilteredFeedClickListener(FilteredFeedFragment.TitleHeader callback) {
    this.callback = callback;
  }

  public static View.OnClickListener create(FilteredFeedFragment.TitleHeader callback) {
    return new FilteredFeedClickListener(callback);
  }

  /**
   * Forwards each click to the FilteredFeedFragment.TitleHeader callback and passes the clicked
   * view through unchanged.
   */
  @Override public void onClick(View view) {
    callback.onJoinClicked(view);
  }
}
