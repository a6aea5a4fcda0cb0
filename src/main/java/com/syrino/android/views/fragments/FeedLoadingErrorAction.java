package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedLoadingErrorAction implements Action1 {
    private final FeedLoadingFragment fragment;

    private FeedLoadingErrorAction(FeedLoadingFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FeedLoadingFragment fragment) {
        return new FeedLoadingErrorAction(fragment);
    }

    @Override
    public void call(Object arg) {
        // The raw argument is cast to CommandError. Anything else throws ClassCastException before
        // onFetchError is reached.
        fragment.onFetchError((CommandError) arg);
    }
}
