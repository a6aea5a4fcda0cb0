/*
 * Completion Action0 that calls onSpaceFeedSuccess on the FilteredFeedFragment given to of. It is
 * the success counterpart of FilteredFeedSpaceFeedErrorAction.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class FilteredFeedSpaceFeedAction implements Action0 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedSpaceFeedAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(FilteredFeedFragment fragment) {
        return new FilteredFeedSpaceFeedAction(fragment);
    }

    @Override
    public void call() {
        fragment.onSpaceFeedSuccess();
    }
}
