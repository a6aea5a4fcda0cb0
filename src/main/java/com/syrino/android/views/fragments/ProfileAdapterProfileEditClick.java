/*
 * Shared click listener that calls the static ProfileRecyclerViewAdapter.openProfileEdit with the
 * clicked view.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class ProfileAdapterProfileEditClick implements View.OnClickListener
{
    /**
     * No adapter is held, so one eager instance serves every view.
     */
    private static final ProfileAdapterProfileEditClick INSTANCE = new ProfileAdapterProfileEditClick();

    private ProfileAdapterProfileEditClick() {}

    public static View.OnClickListener getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onClick(View view)
    {
        ProfileFragment.ProfileRecyclerViewAdapter.openProfileEdit(view);
    }
}
