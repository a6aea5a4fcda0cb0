/*
 * Raw Action1 error callback that casts each value to CommandError and passes it to
 * onSpaceFeedError on the FilteredFeedFragment given to of.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FilteredFeedSpaceFeedErrorAction implements Action1 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedSpaceFeedErrorAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FilteredFeedFragment fragment) {
        return new FilteredFeedSpaceFeedErrorAction(fragment);
    }

    @Override
    public void call(Object arg) {
        // A value that is not a CommandError fails this cast with ClassCastException before the
        // fragment is called.
        fragment.onSpaceFeedError((CommandError) arg);
    }
}
