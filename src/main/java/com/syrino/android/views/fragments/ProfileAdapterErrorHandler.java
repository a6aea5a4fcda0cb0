/*
 * Error callback bound to a ProfileRecyclerViewAdapter. Each value is cast to CommandError and
 * handed to the adapter's logError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class ProfileAdapterErrorHandler implements Action1
{
    private final ProfileFragment.ProfileRecyclerViewAdapter adapter;

    public static Action1 create(ProfileFragment.ProfileRecyclerViewAdapter adapter)
    {
        return new ProfileAdapterErrorHandler(adapter);
    }

    private ProfileAdapterErrorHandler(ProfileFragment.ProfileRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(Object o)
    {
        // A value of any other type makes the cast throw ClassCastException before logError runs.
        adapter.logError((CommandError) o);
    }
}
