/*
 * Click listener that hands each click and the clicked view to followMember on one
 * ProfileRecyclerViewAdapter.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class ProfileAdapterFollowClick implements View.OnClickListener
{
    /**
     * Captured by create and never replaced, so all clicks reach this adapter.
     */
    private final ProfileFragment.ProfileRecyclerViewAdapter adapter;

    public static View.OnClickListener create(ProfileFragment.ProfileRecyclerViewAdapter adapter)
    {
        return new ProfileAdapterFollowClick(adapter);
    }

    private ProfileAdapterFollowClick(ProfileFragment.ProfileRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        adapter.followMember(view);
    }
}
