/*
 * Click listener for a member's name that passes the row position, the member and the clicked view
 * to onNameClick on the captured adapter.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class SpaceMembersItemClickListener implements View.OnClickListener
{
    private final SpaceMembersListFragment.RecyclerViewAdapter adapter;
    /**
     * Both values are fixed by create, so the adapter receives the position and member the
     * listener was built with, not ones looked up again at click time.
     */
    private final int position;
    private final MemberData member;

    private SpaceMembersItemClickListener (SpaceMembersListFragment.RecyclerViewAdapter adapter,
                                           int position,
                                           MemberData member)
    {
        this.adapter = adapter;
        this.position = position;
        this.member = member;
    }

    public static View.OnClickListener create (SpaceMembersListFragment.RecyclerViewAdapter adapter,
                                               int position,
                                               MemberData member)
    {
        return new SpaceMembersItemClickListener(adapter, position, member);
    }

    @Override
    public void onClick (View view)
    {
        // Only the view comes from the click itself.
        this.adapter.onNameClick(this.position, this.member, view);
    }
}
