/*
 * Action0 that holds one Community and, when run, passes it to the static
 * ConfirmEmailFragment.openCommunityLink. It keeps no fragment reference, only the community given
 * to create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.data.Community;

import rx.functions.Action0;

final class ConfirmEmailCommunityAction implements Action0
{
    private final Community community;

    private ConfirmEmailCommunityAction(Community community)
    {
        this.community = community;
    }

    public static Action0 create(Community community)
    {
        return new ConfirmEmailCommunityAction(community);
    }

    @Override public void call()
    {
        ConfirmEmailFragment.openCommunityLink(community);
    }
}
