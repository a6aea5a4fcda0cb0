/*
 * Completion Action0 that calls onTagFeedSuccess on the FilteredFeedFragment given to of. It holds
 * only that fragment reference.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class FilteredFeedAction implements Action0 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(FilteredFeedFragment fragment) {
        return new FilteredFeedAction(fragment);
    }

    @Override
    public void call() {
        fragment.onTagFeedSuccess();
    }
}
