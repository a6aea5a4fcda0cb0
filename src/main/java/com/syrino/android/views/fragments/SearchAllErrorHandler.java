/*
 * Single shared RxJava error callback that casts its argument to CommandError and passes it to the
 * static SearchAllFragment.dismissLoadingOnError, so it needs no fragment reference.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SearchAllErrorHandler implements Action1 {
    private static final SearchAllErrorHandler INSTANCE = new SearchAllErrorHandler();

    private SearchAllErrorHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object arg0) {
        SearchAllFragment.dismissLoadingOnError((CommandError) arg0);
    }
}
