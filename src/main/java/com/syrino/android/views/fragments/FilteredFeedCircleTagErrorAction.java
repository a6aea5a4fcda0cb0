/*
 * Raw Action1 error callback that casts each value to CommandError and passes it to
 * onCircleTagError on the FilteredFeedFragment given to of.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FilteredFeedCircleTagErrorAction implements Action1 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedCircleTagErrorAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FilteredFeedFragment fragment) {
        return new FilteredFeedCircleTagErrorAction(fragment);
    }

    @Override
    public void call(Object arg) {
        // A value that is not a CommandError fails this cast at run time, so the fragment method
        // is never reached.
        fragment.onCircleTagError((CommandError) arg);
    }
}
