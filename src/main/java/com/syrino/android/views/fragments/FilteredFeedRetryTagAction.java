/*
 * Action0 that calls retryAccessTag on the FilteredFeedFragment given to of. This lets the retry
 * be attached wherever an Action0 is accepted.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class FilteredFeedRetryTagAction implements Action0 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedRetryTagAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(FilteredFeedFragment fragment) {
        return new FilteredFeedRetryTagAction(fragment);
    }

    @Override
    public void call() {
        fragment.retryAccessTag();
    }
}
