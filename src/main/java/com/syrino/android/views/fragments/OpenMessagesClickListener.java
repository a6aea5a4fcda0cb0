/*
 * Click listener that forwards the clicked view to openMessages on the ProfileRecyclerViewAdapter
 * passed to create. Because it holds that adapter, each adapter needs its own instance, unlike the
 * shared profile listeners.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class OpenMessagesClickListener implements View.OnClickListener {
    private final ProfileFragment.ProfileRecyclerViewAdapter adapter;

    private OpenMessagesClickListener(ProfileFragment.ProfileRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(ProfileFragment.ProfileRecyclerViewAdapter adapter) {
        return new OpenMessagesClickListener(adapter);
    }

    @Override public void onClick(View v) {
        adapter.openMessages(v);
    }
}
