/*
 * Click listener that reports a click, with the clicked view, to selectItem on the captured
 * members adapter, along with the item position fixed at creation.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class SpaceMembersAdapterClickListener implements View.OnClickListener
{
    private final SpaceMembersListFragment.RecyclerViewAdapter adapter;
    /**
     * This is the value passed to create, not a position read back at click time, so it stays the
     * same for the life of the listener.
     */
    private final int position;

    private SpaceMembersAdapterClickListener (SpaceMembersListFragment.RecyclerViewAdapter adapter,
                                              int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create (SpaceMembersListFragment.RecyclerViewAdapter adapter,
                                               int position)
    {
        return new SpaceMembersAdapterClickListener(adapter, position);
    }

    @Override
    public void onClick (View view)
    {
        this.adapter.selectItem(this.position, view);
    }
}
