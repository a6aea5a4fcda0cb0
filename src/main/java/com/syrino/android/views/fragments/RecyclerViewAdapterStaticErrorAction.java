package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * One shared instance with no captured state. The value is cast to CommandError, then given to the
 * static logRowError.
 */
final class RecyclerViewAdapterStaticErrorAction implements Action1
{
    private static final RecyclerViewAdapterStaticErrorAction INSTANCE = new RecyclerViewAdapterStaticErrorAction();

    private RecyclerViewAdapterStaticErrorAction() { }

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object value)
    {
        MessageFragment.RecyclerViewAdapter.logRowError((CommandError) value);
    }
}
