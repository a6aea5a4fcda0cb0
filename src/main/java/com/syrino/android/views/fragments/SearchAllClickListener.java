/*
 * Click listener that forwards each click, with the clicked view, to onResultClicked on the
 * SearchAllFragment passed to create. Each call to create builds a new listener.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class SearchAllClickListener implements View.OnClickListener {
    private final SearchAllFragment fragment;

    private SearchAllClickListener(SearchAllFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SearchAllFragment fragment) {
        return new SearchAllClickListener(fragment);
    }

    @Override public void onClick(View v) {
        fragment.onResultClicked(v);
    }
}
