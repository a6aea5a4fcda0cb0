/*
 * Raw Action1 that casts each value to ListData and passes it to onMentionMembersValidated on the
 * FeedDetailFragment that was given to of.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class FeedDetailDataAction implements Action1 {
    private final FeedDetailFragment fragment;

    private FeedDetailDataAction(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FeedDetailFragment fragment) {
        return new FeedDetailDataAction(fragment);
    }

    @Override
    public void call(Object arg) {
        // A value that is not a ListData throws ClassCastException here, before the fragment
        // method runs.
        fragment.onMentionMembersValidated((ListData) arg);
    }
}
