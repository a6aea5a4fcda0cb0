/*
 * Casts each received error to CommandError and hands it to onMemberError on the ProfileFragment
 * captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class ProfileMemberErrorHandler implements Action1
{
    private final ProfileFragment fragment;

    public static Action1 create(ProfileFragment fragment)
    {
        return new ProfileMemberErrorHandler(fragment);
    }

    private ProfileMemberErrorHandler(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        // A value that is not a CommandError throws ClassCastException here.
        fragment.onMemberError((CommandError) o);
    }
}
