/*
 * Casts each received error to CommandError and passes it to onUserTopicsError on the
 * ProfileFragment captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class ProfileUserTopicsErrorHandler implements Action1
{
    private final ProfileFragment fragment;

    public static Action1 create(ProfileFragment fragment)
    {
        return new ProfileUserTopicsErrorHandler(fragment);
    }

    private ProfileUserTopicsErrorHandler(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        // A value that is not a CommandError throws ClassCastException here.
        fragment.onUserTopicsError((CommandError) o);
    }
}
