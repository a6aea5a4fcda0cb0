/*
 * Pull-to-refresh listener that calls restartFeed on the FilteredFeedFragment given to of.
 * SwipeRefreshLayout invokes onRefresh when the user completes a refresh swipe on it.
 */
package com.syrino.android.views.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class FilteredFeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final FilteredFeedFragment fragment;

    private FilteredFeedRefreshListener(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener of(FilteredFeedFragment fragment) {
        return new FilteredFeedRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.restartFeed();
    }
}
