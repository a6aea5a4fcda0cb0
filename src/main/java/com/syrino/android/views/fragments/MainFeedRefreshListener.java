/*
 * A SwipeRefreshLayout refresh listener bound to one MainFeedFragment; each swipe-to-refresh
 * gesture the layout reports triggers refreshFeedFromServer on that fragment.
 */
package com.syrino.android.views.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class MainFeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final MainFeedFragment fragment;

  private MainFeedRefreshListener(MainFeedFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(MainFeedFragment fragment) {
    return new MainFeedRefreshListener(fragment);
  }

  @Override public void onRefresh() {
    fragment.refreshFeedFromServer();
  }
}
