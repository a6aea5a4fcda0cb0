/*
 * Raw Action1 error callback that casts each value to CommandError and passes it to
 * onTopicTagError on the FilteredFeedFragment given to of.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FilteredFeedTopicTagErrorAction implements Action1 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedTopicTagErrorAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FilteredFeedFragment fragment) {
        return new FilteredFeedTopicTagErrorAction(fragment);
    }

    @Override
    public void call(Object arg) {
        // A value that is not a CommandError throws ClassCastException here, while null passes
        // through to the fragment.
        fragment.onTopicTagError((CommandError) arg);
    }
}
