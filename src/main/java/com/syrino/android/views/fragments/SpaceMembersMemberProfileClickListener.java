/*
 * Click listener that passes its captured member and the clicked view to the static
 * RecyclerViewAdapter.onMemberProfileClick.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class SpaceMembersMemberProfileClickListener implements View.OnClickListener
{
    private final MemberData member;

    private SpaceMembersMemberProfileClickListener (MemberData member)
    {
        this.member = member;
    }

    public static View.OnClickListener create (MemberData member)
    {
        return new SpaceMembersMemberProfileClickListener(member);
    }

    @Override
    public void onClick (View view)
    {
        // The target is static, so only the member is stored and no adapter instance is kept.
        SpaceMembersListFragment.RecyclerViewAdapter.onMemberProfileClick(this.member, view);
    }
}
