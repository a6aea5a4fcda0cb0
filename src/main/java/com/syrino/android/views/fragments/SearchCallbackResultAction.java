/*
 * Two-argument RxJava callback bound to one SearchAllFragment.SearchCallback. It casts the first
 * argument to List and the second to String and passes both, in that order, to onSearchResults.
 */
package com.syrino.android.views.fragments;

import java.util.List;

import rx.functions.Action2;

final class SearchCallbackResultAction implements Action2 {
    private final SearchAllFragment.SearchCallback owner;

    private SearchCallbackResultAction(final SearchAllFragment.SearchCallback owner) {
        this.owner = owner;
    }

    public static Action2 create(final SearchAllFragment.SearchCallback owner) {
        return new SearchCallbackResultAction(owner);
    }

    @Override public void call(Object arg0, Object arg1) {
        owner.onSearchResults((List) arg0, (String) arg1);
    }
}
