/*
 * RxJava error callback bound to one SearchFragment. It casts its argument to CommandError and
 * passes it to that fragment's onDiscoveryError; an argument of another type throws
 * ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SearchFragmentErrorAction implements Action1 {
    private final SearchFragment fragment;

    private SearchFragmentErrorAction(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchFragment fragment) {
        return new SearchFragmentErrorAction(fragment);
    }

    @Override public void call(Object arg0) {
        fragment.onDiscoveryError((CommandError) arg0);
    }
}
