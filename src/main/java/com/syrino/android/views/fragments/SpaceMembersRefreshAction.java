/*
 * Action0 callback that calls onSpaceClick on the SpaceMembersFragment captured by create each
 * time it runs.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class SpaceMembersRefreshAction implements Action0
{
    private final SpaceMembersFragment fragment;

    private SpaceMembersRefreshAction (SpaceMembersFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action0 create (SpaceMembersFragment fragment)
    {
        return new SpaceMembersRefreshAction(fragment);
    }

    @Override
    public void call ()
    {
        // No arguments arrive with the call, so the fragment is the only state used.
        this.fragment.onSpaceClick();
    }
}
