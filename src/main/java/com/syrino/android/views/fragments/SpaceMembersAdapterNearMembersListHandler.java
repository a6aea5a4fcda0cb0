/*
 * Action1 callback that casts each emitted value to ListData and passes it to onNearMembersFetched
 * on the members adapter captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class SpaceMembersAdapterNearMembersListHandler implements Action1
{
    private final SpaceMembersListFragment.RecyclerViewAdapter adapter;

    private SpaceMembersAdapterNearMembersListHandler (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        this.adapter = adapter;
    }

    public static Action1 create (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        return new SpaceMembersAdapterNearMembersListHandler(adapter);
    }

    @Override
    public void call (Object parameter)
    {
        // The cast throws ClassCastException for any other type, so only ListData values or null
        // reach the adapter.
        this.adapter.onNearMembersFetched((ListData)parameter);
    }
}
