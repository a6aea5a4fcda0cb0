package com.syrino.android.views.fragments;

import com.syrino.android.models.data.MessageRow;

import rx.functions.Action0;

/**
 * Pairs the adapter with one MessageRow, both fixed at creation, so onRowFetched receives
 * that exact row when run.
 */
final class RecyclerViewAdapterRowAction implements Action0
{
    private final MessageFragment.RecyclerViewAdapter adapter;
    private final MessageRow row;

    private RecyclerViewAdapterRowAction(MessageFragment.RecyclerViewAdapter adapter, MessageRow row)
    {
        this.adapter = adapter;
        this.row = row;
    }

    public static Action0 create(MessageFragment.RecyclerViewAdapter adapter, MessageRow row)
    {
        return new RecyclerViewAdapterRowAction(adapter, row);
    }

    @Override
    public void call()
    {
        adapter.onRowFetched(row);
    }
}
