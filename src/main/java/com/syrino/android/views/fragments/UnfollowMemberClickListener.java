/*
 * Click listener that forwards the clicked view to unfollowMember on the
 * ProfileFragment.ProfileRecyclerViewAdapter passed to create. It holds that adapter, so each
 * adapter needs its own instance.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class UnfollowMemberClickListener implements View.OnClickListener {
    private final ProfileFragment.ProfileRecyclerViewAdapter adapter;

    private UnfollowMemberClickListener(ProfileFragment.ProfileRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(ProfileFragment.ProfileRecyclerViewAdapter adapter) {
        return new UnfollowMemberClickListener(adapter);
    }

    @Override public void onClick(View v) {
        adapter.unfollowMember(v);
    }
}
