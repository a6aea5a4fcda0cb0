/*
 * Error callback that casts each value to CommandError and hands it to onIntroPostFailed on the
 * captured ProfileEditFragment.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class ProfileEditErrorCallback implements Action1
{
    /**
     * Set once in the constructor, which is reached only through create.
     */
    private final ProfileEditFragment fragment;

    public static Action1 create(ProfileEditFragment fragment)
    {
        return new ProfileEditErrorCallback(fragment);
    }

    private ProfileEditErrorCallback(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        fragment.onIntroPostFailed((CommandError) o);
    }
}
