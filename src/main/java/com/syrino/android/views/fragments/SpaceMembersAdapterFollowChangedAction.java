/*
 * Packages an adapter and a member into a zero-argument Rx Action0, so a caller that passes no
 * value can still report which member's follow state changed; create builds it and call forwards
 * both.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.MemberData;

import rx.functions.Action0;

/**
 * Zero-argument callback carrying the member captured at creation. onFollowChanged always receives
 * that member, whatever triggered the call.
 */
final class SpaceMembersAdapterFollowChangedAction implements Action0
{
    private final SpaceMembersListFragment.RecyclerViewAdapter adapter;
    private final MemberData member;

    private SpaceMembersAdapterFollowChangedAction (SpaceMembersListFragment.RecyclerViewAdapter adapter,
                                                    MemberData member)
    {
        this.adapter = adapter;
        this.member = member;
    }

    public static Action0 create (SpaceMembersListFragment.RecyclerViewAdapter adapter,
                                  MemberData member)
    {
        return new SpaceMembersAdapterFollowChangedAction(adapter, member);
    }

    @Override
    public void call ()
    {
        // If member was null at creation, onFollowChanged receives null on every call, since the
        // field is final and never replaced.
        this.adapter.onFollowChanged(this.member);
    }
}
