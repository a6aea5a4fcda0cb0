/*
 * Click listener bound to one Community: each click hands that community and the clicked view to
 * onCommunityClicked on the adapter passed to create.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.data.Community;

final class CommunityClickListener implements View.OnClickListener {
    private final SelectCommunityFragment.CommunityAdapter adapter;
    /**
     * Final and set only at creation, so a recycled view needs a fresh listener from create, or
     * its clicks keep reporting the earlier community.
     */
    private final Community community;

    private CommunityClickListener(SelectCommunityFragment.CommunityAdapter adapter,
                                   Community community) {
        this.adapter = adapter;
        this.community = community;
    }

    public static View.OnClickListener create(SelectCommunityFragment.CommunityAdapter adapter,
                                              Community community) {
        return new CommunityClickListener(adapter, community);
    }

    @Override public void onClick(View v) {
        adapter.onCommunityClicked(community, v);
    }
}
