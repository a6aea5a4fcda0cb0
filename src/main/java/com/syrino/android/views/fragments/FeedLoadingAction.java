package com.syrino.android.views.fragments;

import rx.functions.Action0;

/**
 * Completion Action0 for FeedLoadingFragment. It calls onFetchSuccess on the fragment it was
 * created with.
 */
final class FeedLoadingAction implements Action0 {
    private final FeedLoadingFragment fragment;

    private FeedLoadingAction(FeedLoadingFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(FeedLoadingFragment fragment) {
        return new FeedLoadingAction(fragment);
    }

    @Override
    public void call() {
        fragment.onFetchSuccess();
    }
}
