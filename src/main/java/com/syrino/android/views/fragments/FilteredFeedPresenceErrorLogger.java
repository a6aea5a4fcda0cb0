/*
 * Stateless singleton Action1. getInstance always returns the same object, and call casts its
 * argument to CommandError before passing it to the static
 * FilteredFeedFragment.logPresenceMembersError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FilteredFeedPresenceErrorLogger implements Action1 {
    private static final FilteredFeedPresenceErrorLogger INSTANCE = new FilteredFeedPresenceErrorLogger();

    private FilteredFeedPresenceErrorLogger() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        FilteredFeedFragment.logPresenceMembersError((CommandError) arg);
    }
}
