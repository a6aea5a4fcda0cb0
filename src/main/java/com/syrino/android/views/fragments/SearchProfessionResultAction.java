/*
 * RxJava result callback that captures a query string at creation. It casts each result to
 * ListData and calls onProfessionsLoaded with the stored query first and the data second.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class SearchProfessionResultAction implements Action1 {
    private final SearchProfessionFragment fragment;
    /**
     * Fixed at creation, so results are always paired with the query they were requested for, even
     * if later queries were started in the meantime.
     */
    private final String query;

    private SearchProfessionResultAction(SearchProfessionFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    public static Action1 create(SearchProfessionFragment fragment, String query) {
        return new SearchProfessionResultAction(fragment, query);
    }

    @Override public void call(Object arg0) {
        fragment.onProfessionsLoaded(query, (ListData) arg0);
    }
}
