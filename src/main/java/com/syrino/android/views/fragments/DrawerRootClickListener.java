/*
 * A single stateless click listener that passes each clicked view to the static
 * CommunityDrawerFragment.onRootClicked. getInstance always returns the same object.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class DrawerRootClickListener implements View.OnClickListener
{
    private static final DrawerRootClickListener instance = new DrawerRootClickListener();

    private DrawerRootClickListener()
    {
    }

    public static View.OnClickListener getInstance()
    {
        return instance;
    }

    @Override public void onClick(View v)
    {
        CommunityDrawerFragment.onRootClicked(v);
    }
}
