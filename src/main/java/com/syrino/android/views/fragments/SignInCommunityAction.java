/*
 * RxJava completion callback that captures one Community at creation and, when called, passes it
 * to the static SignInFragment.openCommunityLink. No fragment reference is held.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.data.Community;

import rx.functions.Action0;

final class SignInCommunityAction implements Action0 {
    private final Community community;

    private SignInCommunityAction(Community community) {
        this.community = community;
    }

    public static Action0 create(Community community) {
        return new SignInCommunityAction(community);
    }

    @Override public void call() {
        SignInFragment.openCommunityLink(community);
    }
}
