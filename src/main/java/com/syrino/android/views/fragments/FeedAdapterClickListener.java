/*
 * Click listener bound to one feed RecyclerViewAdapter. Every click passes the clicked view to
 * that adapter's onRetryRequested.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class FeedAdapterClickListener implements View.OnClickListener
{
    private final BaseFeedFragment.RecyclerViewAdapter adapter;

    private FeedAdapterClickListener(BaseFeedFragment.RecyclerViewAdapter adapter)
    {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(BaseFeedFragment.RecyclerViewAdapter adapter)
    {
        return new FeedAdapterClickListener(adapter);
    }

    @Override public void onClick(View v)
    {
        adapter.onRetryRequested(v);
    }
}
