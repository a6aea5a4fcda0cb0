/*
 * Raw Action1 error callback that casts each value to CommandError and passes it to onTagFeedError
 * on the FilteredFeedFragment given to of.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FilteredFeedErrorAction implements Action1 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedErrorAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FilteredFeedFragment fragment) {
        return new FilteredFeedErrorAction(fragment);
    }

    @Override
    public void call(Object arg) {
        // A value that is not a CommandError throws ClassCastException here, while null passes
        // through.
        fragment.onTagFeedError((CommandError) arg);
    }
}
