/*
 * Shared, stateless Action0. getInstance always returns the single instance, and call invokes the
 * static FeedDetailFragment.onDeleteSuccess without any fragment reference.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class FeedDetailDefaultAction implements Action0 {
    private static final FeedDetailDefaultAction INSTANCE = new FeedDetailDefaultAction();

    private FeedDetailDefaultAction() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        FeedDetailFragment.onDeleteSuccess();
    }
}
