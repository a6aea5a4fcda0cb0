/*
 * Action0 that calls onUploadFinished on the ProfileEditFragment captured by create, each time it
 * runs.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class ProfileEditRefreshAction implements Action0
{
    /**
     * Final, so the action cannot be retargeted.
     */
    private final ProfileEditFragment fragment;

    public static Action0 create(ProfileEditFragment fragment)
    {
        return new ProfileEditRefreshAction(fragment);
    }

    private ProfileEditRefreshAction(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call()
    {
        fragment.onUploadFinished();
    }
}
