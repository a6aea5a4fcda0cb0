/*
 * Action1 callback that casts each emitted value to ListData and passes it to onTopMembersFetched
 * on the members adapter captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class SpaceMembersAdapterListHandler implements Action1
{
    private final SpaceMembersListFragment.RecyclerViewAdapter adapter;

    private SpaceMembersAdapterListHandler (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        this.adapter = adapter;
    }

    public static Action1 create (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        return new SpaceMembersAdapterListHandler(adapter);
    }

    @Override
    public void call (Object parameter)
    {
        // Any value that is not ListData throws ClassCastException here, while null passes the
        // cast.
        this.adapter.onTopMembersFetched((ListData)parameter);
    }
}
