/*
 * Click listener that forwards each click, with the clicked view, to onProfessionSelected on the
 * SearchProfessionFragment passed to create. Each call to create builds a separate listener.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class SearchProfessionClickListener implements View.OnClickListener {
    private final SearchProfessionFragment fragment;

    private SearchProfessionClickListener(SearchProfessionFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SearchProfessionFragment fragment) {
        return new SearchProfessionClickListener(fragment);
    }

    @Override public void onClick(View v) {
        fragment.onProfessionSelected(v);
    }
}
