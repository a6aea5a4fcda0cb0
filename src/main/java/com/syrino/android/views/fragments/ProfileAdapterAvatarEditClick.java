package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.views.populators.PromptViewPopulator;

final class ProfileAdapterAvatarEditClick implements View.OnClickListener
{
    /**
     * The target method is static, so no adapter is held and one instance suffices.
     */
    private static final ProfileAdapterAvatarEditClick INSTANCE = new ProfileAdapterAvatarEditClick();

    private ProfileAdapterAvatarEditClick() {}

    public static View.OnClickListener getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onClick(View view)
    {
        PromptViewPopulator.openAvatarCamera(view);
    }
}
