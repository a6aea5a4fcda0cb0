/*
 * RxJava completion callback that captures one Community at creation and, when called, passes it
 * to the static SignUpFragment.openCommunityLink. No fragment reference is held.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.data.Community;

import rx.functions.Action0;

final class SignUpCommunityAction implements Action0 {
    private final Community community;

    private SignUpCommunityAction(Community community) {
        this.community = community;
    }

    public static Action0 create(Community community) {
        return new SignUpCommunityAction(community);
    }

    @Override public void call() {
        SignUpFragment.openCommunityLink(community);
    }
}
