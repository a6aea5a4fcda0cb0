/*
 * Action0 that calls notifyDataSetChanged on the ProfileRecyclerViewAdapter given to create, each
 * time it is run.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class ProfileAdapterRunnable implements Action0
{
    private final ProfileFragment.ProfileRecyclerViewAdapter adapter;

    public static Action0 create(ProfileFragment.ProfileRecyclerViewAdapter adapter)
    {
        return new ProfileAdapterRunnable(adapter);
    }

    private ProfileAdapterRunnable(ProfileFragment.ProfileRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call()
    {
        // The call takes no arguments, so no result data reaches the adapter this way.
        adapter.notifyDataSetChanged();
    }
}
