/*
 * Stateless singleton error callback. getInstance always returns one shared object, and call casts
 * the raw argument to CommandError and passes it to the static FeedDetailFragment.showDeleteError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedDetailErrorNotifier implements Action1 {
    private static final FeedDetailErrorNotifier INSTANCE = new FeedDetailErrorNotifier();

    private FeedDetailErrorNotifier() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        FeedDetailFragment.showDeleteError((CommandError) arg);
    }
}
