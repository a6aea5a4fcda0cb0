/*
 * Raw Action1 error callback that casts each value to CommandError and passes it to
 * onPostCommentFailed on the FeedDetailFragment given to of.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedDetailErrorCallback implements Action1 {
    private final FeedDetailFragment fragment;

    private FeedDetailErrorCallback(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FeedDetailFragment fragment) {
        return new FeedDetailErrorCallback(fragment);
    }

    @Override
    public void call(Object arg) {
        // The cast is unchecked at compile time, so any other type fails here at run time.
        fragment.onPostCommentFailed((CommandError) arg);
    }
}
