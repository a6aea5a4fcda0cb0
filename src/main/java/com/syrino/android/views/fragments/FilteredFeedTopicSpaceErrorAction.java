/*
 * Raw Action1 error callback that casts each value to CommandError and passes it to
 * onTopicSpaceError on the FilteredFeedFragment given to of.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FilteredFeedTopicSpaceErrorAction implements Action1 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedTopicSpaceErrorAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FilteredFeedFragment fragment) {
        return new FilteredFeedTopicSpaceErrorAction(fragment);
    }

    @Override
    public void call(Object arg) {
        // A value that is not a CommandError fails this cast with ClassCastException before the
        // fragment is called.
        fragment.onTopicSpaceError((CommandError) arg);
    }
}
