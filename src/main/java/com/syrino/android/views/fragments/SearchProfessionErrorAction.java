/*
 * RxJava error callback that captures a query string at creation. On an error it casts the
 * argument to CommandError and calls onProfessionsFailed with the stored query first and the error
 * second.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SearchProfessionErrorAction implements Action1 {
    private final SearchProfessionFragment fragment;
    /**
     * Fixed when the callback is built, so the failure is reported with the query that was current
     * then, even if the fragment has since moved on to another query.
     */
    private final String query;

    private SearchProfessionErrorAction(SearchProfessionFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    public static Action1 create(SearchProfessionFragment fragment, String query) {
        return new SearchProfessionErrorAction(fragment, query);
    }

    @Override public void call(Object arg0) {
        fragment.onProfessionsFailed(query, (CommandError) arg0);
    }
}
