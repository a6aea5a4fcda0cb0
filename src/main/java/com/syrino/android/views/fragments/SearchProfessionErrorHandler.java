/*
 * RxJava error callback bound to one SearchProfessionFragment. It casts its argument to
 * CommandError and passes it to that fragment's onSaveFailed; any other argument type throws
 * ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SearchProfessionErrorHandler implements Action1 {
    private final SearchProfessionFragment fragment;

    private SearchProfessionErrorHandler(SearchProfessionFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchProfessionFragment fragment) {
        return new SearchProfessionErrorHandler(fragment);
    }

    @Override public void call(Object arg0) {
        fragment.onSaveFailed((CommandError) arg0);
    }
}
