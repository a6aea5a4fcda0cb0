/*
 * Shared, stateless Action0 from getInstance. Each call invokes the static
 * FeedDetailFragment.navigateBack and holds no fragment reference.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class FeedDetailResetAction implements Action0 {
    private static final FeedDetailResetAction INSTANCE = new FeedDetailResetAction();

    private FeedDetailResetAction() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        FeedDetailFragment.navigateBack();
    }
}
