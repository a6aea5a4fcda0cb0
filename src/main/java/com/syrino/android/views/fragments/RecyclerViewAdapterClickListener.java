package com.syrino.android.views.fragments;

import android.view.View;

/**
 * Click listener bound to one adapter instance. The clicked View goes to adapter.onRetryClicked.
 */
final class RecyclerViewAdapterClickListener implements View.OnClickListener
{
    private final MessageFragment.RecyclerViewAdapter adapter;

    private RecyclerViewAdapterClickListener(MessageFragment.RecyclerViewAdapter adapter)
    {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(MessageFragment.RecyclerViewAdapter value)
    {
        return new RecyclerViewAdapterClickListener(value);
    }

    @Override
    public void onClick(View arg)
    {
        adapter.onRetryClicked(arg);
    }
}
