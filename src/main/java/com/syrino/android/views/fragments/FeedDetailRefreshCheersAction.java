/*
 * Action0 that calls refreshCheers on the FeedDetailFragment given to of. This allows a cheer
 * refresh to be attached anywhere an Action0 is accepted.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class FeedDetailRefreshCheersAction implements Action0 {
    private final FeedDetailFragment fragment;

    private FeedDetailRefreshCheersAction(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(FeedDetailFragment fragment) {
        return new FeedDetailRefreshCheersAction(fragment);
    }

    @Override
    public void call() {
        fragment.refreshCheers();
    }
}
