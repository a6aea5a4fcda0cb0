/*
 * Raw Action1 that casts each value to ListData and passes it to onFollowedTopicsLoaded on the
 * FilteredFeedFragment given to of.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class FilteredFeedDataAction implements Action1 {
    private final FilteredFeedFragment fragment;

    private FilteredFeedDataAction(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FilteredFeedFragment fragment) {
        return new FilteredFeedDataAction(fragment);
    }

    @Override
    public void call(Object arg) {
        // A value that is not a ListData throws ClassCastException here.
        fragment.onFollowedTopicsLoaded((ListData) arg);
    }
}
