/*
 * Action1 callback that casts each emitted value to CommandError and passes it to onUnfollowFailed
 * on the members adapter captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SpaceMembersAdapterErrorNotifier implements Action1
{
    private final SpaceMembersListFragment.RecyclerViewAdapter adapter;

    private SpaceMembersAdapterErrorNotifier (SpaceMembersListFragment.RecyclerViewAdapter
                                                  adapter)
    {
        this.adapter = adapter;
    }

    public static Action1 create (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        return new SpaceMembersAdapterErrorNotifier(adapter);
    }

    @Override
    public void call (Object parameter)
    {
        // The cast throws ClassCastException for any other type, so only CommandError values or
        // null reach the adapter.
        this.adapter.onUnfollowFailed((CommandError)parameter);
    }
}
