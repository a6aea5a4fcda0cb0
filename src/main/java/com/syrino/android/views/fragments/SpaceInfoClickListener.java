/*
 * Click listener that passes the clicked view to onFollowClicked on the SpaceInfoFragment it was
 * created with.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class SpaceInfoClickListener implements View.OnClickListener
{
    private final SpaceInfoFragment fragment;

    private SpaceInfoClickListener (SpaceInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new listener bound to the given fragment.
     */
    public static View.OnClickListener create (SpaceInfoFragment fragment)
    {
        return new SpaceInfoClickListener(fragment);
    }

    @Override
    public void onClick (View view)
    {
        this.fragment.onFollowClicked(view);
    }
}
