/*
 * Created only through create, which takes the adapter and the row together, so the pair is fixed
 * from construction onward.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.data.MessageRow;
import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Error counterpart of RecyclerViewAdapterRowAction. It passes the same captured row with the
 * error to onRowFetchFailed.
 */
final class RecyclerViewAdapterRowErrorAction implements Action1
{
    /**
     * Both fields are final, so one instance serves exactly one row; each row needs its own
     * action.
     */
    private final MessageFragment.RecyclerViewAdapter adapter;
    private final MessageRow row;

    private RecyclerViewAdapterRowErrorAction(MessageFragment.RecyclerViewAdapter adapter, MessageRow row)
    {
        this.adapter = adapter;
        this.row = row;
    }

    public static Action1 create(MessageFragment.RecyclerViewAdapter adapter, MessageRow row)
    {
        return new RecyclerViewAdapterRowErrorAction(adapter, row);
    }

    @Override
    public void call(Object arg)
    {
        // The captured row goes first with the error; a value that is not a CommandError throws
        // ClassCastException before onRowFetchFailed runs.
        adapter.onRowFetchFailed(row, (CommandError) arg);
    }
}
