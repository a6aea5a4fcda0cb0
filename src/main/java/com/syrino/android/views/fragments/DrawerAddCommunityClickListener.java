/*
 * A single stateless click listener. Every click passes the view to the static
 * CommunityDrawerFragment.openAddCommunity, and getInstance hands out this one shared object.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class DrawerAddCommunityClickListener implements View.OnClickListener
{
    private static final DrawerAddCommunityClickListener instance = new DrawerAddCommunityClickListener();

    private DrawerAddCommunityClickListener()
    {
    }

    public static View.OnClickListener getInstance()
    {
        return instance;
    }

    @Override public void onClick(View v)
    {
        CommunityDrawerFragment.openAddCommunity(v);
    }
}
