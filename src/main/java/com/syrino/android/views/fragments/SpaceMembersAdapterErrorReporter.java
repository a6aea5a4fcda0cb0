/*
 * Action1 callback that casts each emitted value to CommandError and passes it to onFollowFailed
 * on the members adapter captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SpaceMembersAdapterErrorReporter implements Action1
{
    private final SpaceMembersListFragment.RecyclerViewAdapter adapter;

    private SpaceMembersAdapterErrorReporter (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        this.adapter = adapter;
    }

    public static Action1 create (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        return new SpaceMembersAdapterErrorReporter(adapter);
    }

    @Override
    public void call (Object parameter)
    {
        // Any other type throws ClassCastException before the adapter is called, while null passes
        // the cast.
        this.adapter.onFollowFailed((CommandError)parameter);
    }
}
