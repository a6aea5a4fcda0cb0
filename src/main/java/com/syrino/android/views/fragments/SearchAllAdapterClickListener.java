/*
 * Click listener that forwards the clicked view to onRetryClicked on the
 * SearchAllFragment.RecyclerViewAdapter passed to create. It holds that adapter, so each adapter
 * gets its own instance.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class SearchAllAdapterClickListener implements View.OnClickListener {
    private final SearchAllFragment.RecyclerViewAdapter adapter;

    private SearchAllAdapterClickListener(final SearchAllFragment.RecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(final SearchAllFragment.RecyclerViewAdapter adapter) {
        return new SearchAllAdapterClickListener(adapter);
    }

    @Override public void onClick(View v) {
        adapter.onRetryClicked(v);
    }
}
