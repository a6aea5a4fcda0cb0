/*
 * Two-argument RxJava callback bound to one SearchAllFragment. It casts the first argument to List
 * and the second to String, then passes both to handleSearchResults in that order.
 */
package com.syrino.android.views.fragments;

import java.util.List;

import rx.functions.Action2;

final class SearchAllResultAction implements Action2 {
    private final SearchAllFragment fragment;

    private SearchAllResultAction(SearchAllFragment fragment) {
        this.fragment = fragment;
    }

    public static Action2 create(SearchAllFragment fragment) {
        return new SearchAllResultAction(fragment);
    }

    @Override public void call(Object arg0, Object arg1) {
        fragment.handleSearchResults((List) arg0, (String) arg1);
    }
}
