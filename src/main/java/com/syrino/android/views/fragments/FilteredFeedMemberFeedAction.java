/*
 * Completion Action0 that calls onMemberFeedSuccess on the FilteredFeedFragment given to of. It
 * holds only that fragment reference and takes no arguments.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class FilteredFeedMemberFeedAction implements Action0 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedMemberFeedAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(FilteredFeedFragment fragment) {
        return new FilteredFeedMemberFeedAction(fragment);
    }

    @Override
    public void call() {
        fragment.onMemberFeedSuccess();
    }
}
