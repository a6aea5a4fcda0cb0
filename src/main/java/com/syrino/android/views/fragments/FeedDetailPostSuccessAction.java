/*
 * Completion Action0 that calls onPostCommentSuccess on the FeedDetailFragment given to of. It
 * holds only that fragment reference and takes no arguments.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class FeedDetailPostSuccessAction implements Action0 {
    private final FeedDetailFragment fragment;

    private FeedDetailPostSuccessAction(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(FeedDetailFragment fragment) {
        return new FeedDetailPostSuccessAction(fragment);
    }

    @Override
    public void call() {
        fragment.onPostCommentSuccess();
    }
}
