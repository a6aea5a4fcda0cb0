/*
 * Action1 callback that casts each emitted value to CommandError and passes it to showRequestError
 * on the members adapter captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SpaceMembersAdapterErrorHandler implements Action1
{
    private final SpaceMembersListFragment.RecyclerViewAdapter adapter;

    private SpaceMembersAdapterErrorHandler (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        this.adapter = adapter;
    }

    public static Action1 create (SpaceMembersListFragment.RecyclerViewAdapter adapter)
    {
        return new SpaceMembersAdapterErrorHandler(adapter);
    }

    @Override
    public void call (Object parameter)
    {
        // A non-CommandError value throws ClassCastException here, while null passes through.
        this.adapter.showRequestError((CommandError)parameter);
    }
}
