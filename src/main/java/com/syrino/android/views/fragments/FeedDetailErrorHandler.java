/*
 * Error callback built through create rather than of. It casts each value to CommandError and
 * passes it to onPostCommentError on the FeedDetailFragment it holds.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedDetailErrorHandler implements Action1 {
    private final FeedDetailFragment fragment;

    private FeedDetailErrorHandler(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(FeedDetailFragment fragment) {
        return new FeedDetailErrorHandler(fragment);
    }

    @Override
    public void call(Object arg) {
        // Unlike the instance methods used elsewhere, this target is onPostCommentError rather
        // than onPostCommentFailed.
        fragment.onPostCommentError((CommandError) arg);
    }
}
