/*
 * Action0 that calls notifyDataSetChanged on the adapter captured by create. Its body matches
 * ProfileAdapterRunnable and differs only in name.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class ProfileAdapterUnfollowAction implements Action0
{
    /**
     * Final, so the action always notifies this adapter.
     */
    private final ProfileFragment.ProfileRecyclerViewAdapter adapter;

    public static Action0 create(ProfileFragment.ProfileRecyclerViewAdapter adapter)
    {
        return new ProfileAdapterUnfollowAction(adapter);
    }

    private ProfileAdapterUnfollowAction(ProfileFragment.ProfileRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call()
    {
        adapter.notifyDataSetChanged();
    }
}
