/*
 * One shared listener with no state: every click passes the clicked View to the static
 * RecyclerViewAdapter.openFullImage, so one instance serves any number of views.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class RecyclerViewAdapterStaticClickListener implements View.OnClickListener
{
    private static final RecyclerViewAdapterStaticClickListener INSTANCE = new RecyclerViewAdapterStaticClickListener();

    private RecyclerViewAdapterStaticClickListener() { }

    public static View.OnClickListener getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void onClick(View arg)
    {
        MessageFragment.RecyclerViewAdapter.openFullImage(arg);
    }
}
