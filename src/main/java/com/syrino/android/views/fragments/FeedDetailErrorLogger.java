/*
 * Stateless singleton Action1. getInstance always returns the same object, and call casts its
 * argument to CommandError before passing it to the static FeedDetailFragment.showBlacklistError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedDetailErrorLogger implements Action1 {
    private static final FeedDetailErrorLogger INSTANCE = new FeedDetailErrorLogger();

    private FeedDetailErrorLogger() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        FeedDetailFragment.showBlacklistError((CommandError) arg);
    }
}
