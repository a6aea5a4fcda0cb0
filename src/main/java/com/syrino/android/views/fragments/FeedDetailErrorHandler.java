package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedDetailErrorHandler implements Action1 {
    /**
     * Shared singleton: onPostCommentError is static, so no fragment reference is held or needed.
     */
    private static final FeedDetailErrorHandler INSTANCE = new FeedDetailErrorHandler();

    private FeedDetailErrorHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        FeedDetailFragment.onPostCommentError((CommandError) arg);
    }
}
