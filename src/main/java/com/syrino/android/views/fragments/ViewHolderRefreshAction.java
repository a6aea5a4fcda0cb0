/*
 * Zero-argument Rx action obtained through create, one instance per ViewHolder.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

/**
 * Same shape as ViewHolderUpdateAction, but it calls hideSelfSpinner with the captured
 * ViewHolder.
 */
final class ViewHolderRefreshAction implements Action0
{
    /**
     * Final, so each run passes the same holder object given at creation, whatever that holder
     * displays by the time the action runs.
     */
    private final MessageFragment.RecyclerViewAdapter.ViewHolder holder;

    private ViewHolderRefreshAction(MessageFragment.RecyclerViewAdapter.ViewHolder holder)
    {
        this.holder = holder;
    }

    public static Action0 create(MessageFragment.RecyclerViewAdapter.ViewHolder value)
    {
        return new ViewHolderRefreshAction(value);
    }

    @Override
    public void call()
    {
        MessageFragment.RecyclerViewAdapter.hideSelfSpinner(holder);
    }
}
