/*
 * Action0 callback that calls onTagClick on the SpaceMembersFragment captured by create each time
 * it runs.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class SpaceMembersReloadAction implements Action0
{
    private final SpaceMembersFragment fragment;

    private SpaceMembersReloadAction (SpaceMembersFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action0 create (SpaceMembersFragment fragment)
    {
        return new SpaceMembersReloadAction(fragment);
    }

    @Override
    public void call ()
    {
        // Action0 passes no arguments, so the fragment is the only state used.
        this.fragment.onTagClick();
    }
}
