/*
 * RxJava result callback bound to one SearchFragment. It casts its argument to ListData and passes
 * it to onDiscoveryLoaded; an argument of any other type throws ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class SearchFragmentResultAction implements Action1 {
    private final SearchFragment fragment;

    private SearchFragmentResultAction(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SearchFragment fragment) {
        return new SearchFragmentResultAction(fragment);
    }

    @Override public void call(Object arg0) {
        fragment.onDiscoveryLoaded((ListData) arg0);
    }
}
