package com.syrino.android.views.fragments;

import rx.functions.Action0;

/**
 * Holds one ViewHolder and passes that same holder to the static hideOtherSpinner each time it
 * runs.
 */
final class ViewHolderUpdateAction implements Action0
{
    private final MessageFragment.RecyclerViewAdapter.ViewHolder holder;

    private ViewHolderUpdateAction(MessageFragment.RecyclerViewAdapter.ViewHolder holder)
    {
        this.holder = holder;
    }

    public static Action0 create(MessageFragment.RecyclerViewAdapter.ViewHolder value)
    {
        return new ViewHolderUpdateAction(value);
    }

    @Override
    public void call()
    {
        MessageFragment.RecyclerViewAdapter.hideOtherSpinner(holder);
    }
}
