/*
 * Click listener holding only a string. Each click passes that string and the clicked view to the
 * static ProfileRecyclerViewAdapter.openUrl.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class ProfileAdapterStaticTagClick implements View.OnClickListener
{
    /**
     * Fixed in create; no adapter instance is needed.
     */
    private final String tag;

    public static View.OnClickListener create(String tag)
    {
        return new ProfileAdapterStaticTagClick(tag);
    }

    private ProfileAdapterStaticTagClick(String tag) {
        this.tag = tag;
    }

    @Override
    public void onClick(View view)
    {
        ProfileFragment.ProfileRecyclerViewAdapter.openUrl(tag, view);
    }
}
