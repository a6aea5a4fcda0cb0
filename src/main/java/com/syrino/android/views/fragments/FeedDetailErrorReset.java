/*
 * Shared, stateless Action1 returned by getInstance. Each call casts its argument to CommandError
 * and passes it to the static FeedDetailFragment.logCheerFetchError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedDetailErrorReset implements Action1 {
    private static final FeedDetailErrorReset INSTANCE = new FeedDetailErrorReset();

    private FeedDetailErrorReset() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        FeedDetailFragment.logCheerFetchError((CommandError) arg);
    }
}
