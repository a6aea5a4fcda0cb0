/*
 * Action0 that calls onSaveSuccess on the ProfileEditFragment captured by create, with no data
 * passed along.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class ProfileEditReloadAction implements Action0
{
    /**
     * Final, so every run targets this fragment.
     */
    private final ProfileEditFragment fragment;

    public static Action0 create(ProfileEditFragment fragment)
    {
        return new ProfileEditReloadAction(fragment);
    }

    private ProfileEditReloadAction(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call()
    {
        fragment.onSaveSuccess();
    }
}
