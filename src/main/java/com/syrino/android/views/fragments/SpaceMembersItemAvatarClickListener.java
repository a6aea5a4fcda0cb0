/*
 * Click listener for a member's avatar that passes the row position, the member and the clicked
 * view to onAvatarClick on the captured adapter.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class SpaceMembersItemAvatarClickListener implements View.OnClickListener
{
    private final SpaceMembersListFragment.RecyclerViewAdapter adapter;
    /**
     * Position and member are both fixed when create is called, so a click reports the row as it
     * was when this listener was built, even if the adapter's data has changed since.
     */
    private final int position;
    private final MemberData member;

    private SpaceMembersItemAvatarClickListener (SpaceMembersListFragment.RecyclerViewAdapter adapter,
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
        return new SpaceMembersItemAvatarClickListener(adapter, position, member);
    }

    @Override
    public void onClick (View view)
    {
        // Only the view comes from the click itself, and the other two arguments come from
        // creation.
        this.adapter.onAvatarClick(this.position, this.member, view);
    }
}
