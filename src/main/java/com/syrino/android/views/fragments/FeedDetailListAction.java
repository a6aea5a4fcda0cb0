/*
 * Raw Action1 that casts each value to List and passes it to onSuggestionsReceived on the
 * FeedDetailFragment given to of.
 */
package com.syrino.android.views.fragments;

import java.util.List;

import rx.functions.Action1;

final class FeedDetailListAction implements Action1 {
    private final FeedDetailFragment fragment;

    private FeedDetailListAction(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FeedDetailFragment fragment) {
        return new FeedDetailListAction(fragment);
    }

    @Override
    public void call(Object arg) {
        // The raw List cast checks only the container type. Element types are not checked here.
        fragment.onSuggestionsReceived((List) arg);
    }
}
