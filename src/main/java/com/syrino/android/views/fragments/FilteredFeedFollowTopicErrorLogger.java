/*
 * Stateless singleton Action1. getInstance always returns the same object, and call casts its
 * argument to CommandError before passing it to the static
 * FilteredFeedFragment.logFollowTopicError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FilteredFeedFollowTopicErrorLogger implements Action1 {
    private static final FilteredFeedFollowTopicErrorLogger INSTANCE = new FilteredFeedFollowTopicErrorLogger();

    private FilteredFeedFollowTopicErrorLogger() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        FilteredFeedFragment.logFollowTopicError((CommandError) arg);
    }
}
