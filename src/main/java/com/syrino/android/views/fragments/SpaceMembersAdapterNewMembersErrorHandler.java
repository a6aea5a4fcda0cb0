/*
 * Action1 callback that casts each emitted value to CommandError and passes it to
 * onNewMembersFailed on the members adapter captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SpaceMembersAdapterNewMembersErrorHandler implements Action1
{
    private final SpaceMembersListFragment.RecyclerViewAdapter adapter;

    private SpaceMembersAdapterNewMembersErrorHandler (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        this.adapter = adapter;
    }

    public static Action1 create (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        return new SpaceMembersAdapterNewMembersErrorHandler(adapter);
    }

    @Override
    public void call (Object parameter)
    {
        // Any other type throws ClassCastException here before the adapter is reached, while null
        // passes the cast.
        this.adapter.onNewMembersFailed((CommandError)parameter);
    }
}
