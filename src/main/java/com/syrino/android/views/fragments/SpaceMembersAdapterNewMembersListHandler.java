package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

/**
 * Success side paired with SpaceMembersAdapterNewMembersErrorHandler. The emitted ListData goes to
 * onNewMembersFetched on the adapter given at creation.
 */
final class SpaceMembersAdapterNewMembersListHandler implements Action1
{
    private final SpaceMembersListFragment.RecyclerViewAdapter adapter;

    private SpaceMembersAdapterNewMembersListHandler (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        this.adapter = adapter;
    }

    public static Action1 create (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        return new SpaceMembersAdapterNewMembersListHandler(adapter);
    }

    @Override
    public void call (Object parameter)
    {
        this.adapter.onNewMembersFetched((ListData)parameter);
    }
}
