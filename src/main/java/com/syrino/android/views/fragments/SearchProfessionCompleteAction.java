/*
 * RxJava completion callback bound to one SearchProfessionFragment. It calls that fragment's
 * onProfessionSaved and passes no arguments.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class SearchProfessionCompleteAction implements Action0 {
    private final SearchProfessionFragment fragment;

    private SearchProfessionCompleteAction(SearchProfessionFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(SearchProfessionFragment fragment) {
        return new SearchProfessionCompleteAction(fragment);
    }

    @Override public void call() {
        fragment.onProfessionSaved();
    }
}
