/*
 * Dismiss listener bound to one ProfileEditFragment. The Intent delivered to onDismiss is passed
 * as-is to reloadBgImage.
 */
package com.syrino.android.views.fragments;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;

final class ProfileEditDismissListener implements OnDialogDismissListener
{
    private final ProfileEditFragment fragment;

    public static OnDialogDismissListener create(ProfileEditFragment fragment)
    {
        return new ProfileEditDismissListener(fragment);
    }

    private ProfileEditDismissListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(Intent intent)
    {
        // The Intent is not checked here, so a null value reaches reloadBgImage unchanged.
        fragment.reloadBgImage(intent);
    }
}
