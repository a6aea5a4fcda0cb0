package com.syrino.android.views.fragments;

import android.view.View;

final class FilteredFeedClickListener implements View.OnClickListener {
  private final FilteredFeedFragment$2 callback;

  private FilteredFeedClickListener(FilteredFeedFragment$2 callback) {
    this.callback = callback;
  }

  public static View.OnClickListener create(FilteredFeedFragment$2 callback) {
    return new FilteredFeedClickListener(callback);
  }

  /**
   * Forwards each click to the FilteredFeedFragment$2 callback and passes the clicked view through
   * unchanged.
   */
  @Override public void onClick(View view) {
    callback.onJoinClicked(view);
  }
}
