/*
 * Action0 that calls onCircleSpaceAccessed on the FilteredFeedFragment given to of. It is the
 * success half of a pair with FilteredFeedCircleSpaceErrorAction.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class FilteredFeedCircleSpaceAction implements Action0 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedCircleSpaceAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(FilteredFeedFragment fragment) {
        return new FilteredFeedCircleSpaceAction(fragment);
    }

    @Override
    public void call() {
        fragment.onCircleSpaceAccessed();
    }
}
