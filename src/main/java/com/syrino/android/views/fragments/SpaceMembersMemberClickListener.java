/*
 * Click listener that passes its captured member and the clicked view to the static
 * RecyclerViewAdapter.onMessageClick.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class SpaceMembersMemberClickListener implements View.OnClickListener
{
    private final MemberData member;

    private SpaceMembersMemberClickListener (MemberData member)
    {
        this.member = member;
    }

    public static View.OnClickListener create (MemberData member)
    {
        return new SpaceMembersMemberClickListener(member);
    }

    @Override
    public void onClick (View view)
    {
        // The target is static, so this listener needs only the member and holds no adapter
        // instance.
        SpaceMembersListFragment.RecyclerViewAdapter.onMessageClick(this.member, view);
    }
}
