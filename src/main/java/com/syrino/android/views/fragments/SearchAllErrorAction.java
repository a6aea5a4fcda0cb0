/*
 * RxJava error callback bound to one SearchAllFragment. It casts its argument to CommandError and
 * hands it to that fragment's onSearchFailed; an argument of any other type throws
 * ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SearchAllErrorAction implements Action1 {
    private final SearchAllFragment fragment;

    private SearchAllErrorAction(SearchAllFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchAllFragment fragment) {
        return new SearchAllErrorAction(fragment);
    }

    @Override public void call(Object arg0) {
        fragment.onSearchFailed((CommandError) arg0);
    }
}
