/*
 * Click listener that passes the clicked view to onFollowClicked on the TopicsFollowFragment given
 * to create.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class TopicsFollowClickListener implements View.OnClickListener
{
    private final TopicsFollowFragment fragment;

    private TopicsFollowClickListener (TopicsFollowFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new listener bound to the given fragment.
     */
    public static View.OnClickListener create (TopicsFollowFragment fragment)
    {
        return new TopicsFollowClickListener(fragment);
    }

    @Override
    public void onClick (View view)
    {
        this.fragment.onFollowClicked(view);
    }
}
