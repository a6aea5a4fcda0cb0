/*
 * Action0 that keeps one Community and, when run, passes it to the static
 * EnterEmailFragment.openCommunityLink. No fragment instance is held, only the community.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.data.Community;

import rx.functions.Action0;

final class EnterEmailCommunityAction implements Action0
{
    private final Community community;

    private EnterEmailCommunityAction(Community community)
    {
        this.community = community;
    }

    public static Action0 create(Community community)
    {
        return new EnterEmailCommunityAction(community);
    }

    @Override public void call()
    {
        EnterEmailFragment.openCommunityLink(community);
    }
}
