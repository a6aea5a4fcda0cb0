/*
 * Shared, stateless error callback. getInstance always returns the same object, and each call
 * casts the raw argument to CommandError and passes it to the static
 * FeedDetailFragment.logCommentFetchError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedDetailCommentFetchErrorLogger implements Action1 {
    private static final FeedDetailCommentFetchErrorLogger INSTANCE = new FeedDetailCommentFetchErrorLogger();

    private FeedDetailCommentFetchErrorLogger() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        FeedDetailFragment.logCommentFetchError((CommandError) arg);
    }
}
