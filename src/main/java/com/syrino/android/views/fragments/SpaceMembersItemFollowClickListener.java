/*
 * Click listener for a member's follow control that passes the member and the clicked view to
 * onFollowClick on the captured adapter.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class SpaceMembersItemFollowClickListener implements View.OnClickListener
{
    private final SpaceMembersListFragment.RecyclerViewAdapter adapter;
    /**
     * No position is stored, unlike the avatar and name listeners, so the adapter must identify
     * the row from the member itself.
     */
    private final MemberData member;

    private SpaceMembersItemFollowClickListener (SpaceMembersListFragment.RecyclerViewAdapter adapter,
                                                 MemberData member)
    {
        this.adapter = adapter;
        this.member = member;
    }

    public static View.OnClickListener create (SpaceMembersListFragment.RecyclerViewAdapter adapter,
                                               MemberData member)
    {
        return new SpaceMembersItemFollowClickListener(adapter, member);
    }

    @Override
    public void onClick (View view)
    {
        // The view is the one just clicked, so each click reports the member bound when create was
        // called.
        this.adapter.onFollowClick(this.member, view);
    }
}
