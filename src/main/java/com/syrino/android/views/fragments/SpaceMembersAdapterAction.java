/*
 * Action0 callback that calls onUnfollowSucceeded on the captured adapter with the member bound at
 * creation.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.MemberData;

import rx.functions.Action0;

final class SpaceMembersAdapterAction implements Action0
{
    private final SpaceMembersListFragment.RecyclerViewAdapter adapter;
    /**
     * Action0.call receives no arguments, so the member to report has to be stored here when
     * create is called.
     */
    private final MemberData member;

    private SpaceMembersAdapterAction (SpaceMembersListFragment.RecyclerViewAdapter adapter,
                                       MemberData member)
    {
        this.adapter = adapter;
        this.member = member;
    }

    public static Action0 create (SpaceMembersListFragment.RecyclerViewAdapter adapter,
                                  MemberData member)
    {
        return new SpaceMembersAdapterAction(adapter, member);
    }

    @Override
    public void call ()
    {
        // Each invocation reports the same member, so one instance stands for one member's
        // unfollow.
        this.adapter.onUnfollowSucceeded(this.member);
    }
}
