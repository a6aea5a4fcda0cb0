package com.syrino.android.views.fragments;

import rx.functions.Action1;

/**
 * One shared, stateless instance. The argument goes uncast to the static ignore.
 */
final class RecyclerViewAdapterStaticAction implements Action1
{
    private static final RecyclerViewAdapterStaticAction INSTANCE = new RecyclerViewAdapterStaticAction();

    private RecyclerViewAdapterStaticAction() { }

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object arg)
    {
        MessageFragment.RecyclerViewAdapter.ignore(arg);
    }
}
