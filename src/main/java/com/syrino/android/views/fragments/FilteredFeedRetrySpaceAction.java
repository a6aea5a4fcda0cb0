/*
 * Action0 that calls retryAccessSpace on the FilteredFeedFragment given to of. This lets the retry
 * be attached wherever an Action0 is accepted.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class FilteredFeedRetrySpaceAction implements Action0 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedRetrySpaceAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(FilteredFeedFragment fragment) {
        return new FilteredFeedRetrySpaceAction(fragment);
    }

    @Override
    public void call() {
        fragment.retryAccessSpace();
    }
}
