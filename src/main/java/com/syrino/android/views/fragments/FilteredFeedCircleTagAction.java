/*
 * Action0 that calls onCircleTagAccessed on the FilteredFeedFragment given to of. It is paired
 * with FilteredFeedCircleTagErrorAction for the failure path.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class FilteredFeedCircleTagAction implements Action0 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedCircleTagAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(FilteredFeedFragment fragment) {
        return new FilteredFeedCircleTagAction(fragment);
    }

    @Override
    public void call() {
        fragment.onCircleTagAccessed();
    }
}
