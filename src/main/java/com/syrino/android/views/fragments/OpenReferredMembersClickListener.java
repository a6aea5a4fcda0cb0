/*
 * Click listener that forwards the clicked view to openReferredMembers on the
 * ProfileRecyclerViewAdapter passed to create. It keeps a reference to that adapter, so create
 * builds a separate instance for each adapter.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class OpenReferredMembersClickListener implements View.OnClickListener {
    private final ProfileFragment.ProfileRecyclerViewAdapter adapter;

    private OpenReferredMembersClickListener(ProfileFragment.ProfileRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(ProfileFragment.ProfileRecyclerViewAdapter adapter) {
        return new OpenReferredMembersClickListener(adapter);
    }

    @Override public void onClick(View v) {
        adapter.openReferredMembers(v);
    }
}
