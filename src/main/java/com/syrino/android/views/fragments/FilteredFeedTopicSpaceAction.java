/*
 * Action0 that calls onTopicSpaceAccessed on the FilteredFeedFragment given to of. It is the
 * success counterpart of FilteredFeedTopicSpaceErrorAction.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class FilteredFeedTopicSpaceAction implements Action0 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedTopicSpaceAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(FilteredFeedFragment fragment) {
        return new FilteredFeedTopicSpaceAction(fragment);
    }

    @Override
    public void call() {
        fragment.onTopicSpaceAccessed();
    }
}
