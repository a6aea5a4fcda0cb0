/*
 * RxJava error callback bound to one SearchAllFragment.SearchCallback. It casts its argument to
 * CommandError and forwards it to that callback's onSearchError; any other argument type throws
 * ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SearchCallbackErrorAction implements Action1 {
    private final SearchAllFragment.SearchCallback owner;

    private SearchCallbackErrorAction(final SearchAllFragment.SearchCallback owner) {
        this.owner = owner;
    }

    public static Action1 create(final SearchAllFragment.SearchCallback owner) {
        return new SearchCallbackErrorAction(owner);
    }

    @Override public void call(Object arg0) {
        owner.onSearchError((CommandError) arg0);
    }
}
