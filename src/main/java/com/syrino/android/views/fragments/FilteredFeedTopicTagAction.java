/*
 * Action0 that calls onTopicTagAccessed on the FilteredFeedFragment given to of. It is the success
 * counterpart of FilteredFeedTopicTagErrorAction.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class FilteredFeedTopicTagAction implements Action0 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedTopicTagAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(FilteredFeedFragment fragment) {
        return new FilteredFeedTopicTagAction(fragment);
    }

    @Override
    public void call() {
        fragment.onTopicTagAccessed();
    }
}
