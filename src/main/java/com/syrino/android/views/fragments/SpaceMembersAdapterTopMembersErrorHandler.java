/*
 * Action1 callback that casts each emitted value to CommandError and passes it to
 * onTopMembersFailed on the members adapter captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SpaceMembersAdapterTopMembersErrorHandler implements Action1
{
    private final SpaceMembersListFragment.RecyclerViewAdapter adapter;

    private SpaceMembersAdapterTopMembersErrorHandler (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        this.adapter = adapter;
    }

    public static Action1 create (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        return new SpaceMembersAdapterTopMembersErrorHandler(adapter);
    }

    @Override
    public void call (Object parameter)
    {
        // The cast throws ClassCastException for any other type, so only CommandError values or
        // null reach the adapter.
        this.adapter.onTopMembersFailed((CommandError)parameter);
    }
}
