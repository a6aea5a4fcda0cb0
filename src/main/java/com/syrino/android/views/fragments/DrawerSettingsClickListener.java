/*
 * A single stateless click listener that passes each clicked view to the static
 * CommunityDrawerFragment.openSettings. getInstance always returns the same object.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class DrawerSettingsClickListener implements View.OnClickListener
{
    private static final DrawerSettingsClickListener instance = new DrawerSettingsClickListener();

    private DrawerSettingsClickListener()
    {
    }

    public static View.OnClickListener getInstance()
    {
        return instance;
    }

    @Override public void onClick(View v)
    {
        CommunityDrawerFragment.openSettings(v);
    }
}
