/*
 * Pairs a ProfileRecyclerViewAdapter with a string fixed at creation. Each click calls
 * openFollowingMembers with that string and the clicked view.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class ProfileAdapterFollowingClick implements View.OnClickListener
{
    private final ProfileFragment.ProfileRecyclerViewAdapter adapter;
    /**
     * Stored rather than read at click time, so openFollowingMembers always gets the value that
     * was given to create.
     */
    private final String tag;

    public static View.OnClickListener create(ProfileFragment.ProfileRecyclerViewAdapter adapter, String tag)
    {
        return new ProfileAdapterFollowingClick(adapter, tag);
    }

    private ProfileAdapterFollowingClick(ProfileFragment.ProfileRecyclerViewAdapter adapter, String tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View view)
    {
        adapter.openFollowingMembers(tag, view);
    }
}
