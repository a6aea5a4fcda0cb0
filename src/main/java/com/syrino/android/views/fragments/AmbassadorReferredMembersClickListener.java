/*
 * Click listener that hands each click, with the clicked view, to showReferredMembers on the
 * AmbassadorFragment it was created with.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class AmbassadorReferredMembersClickListener implements View.OnClickListener
{
    private final AmbassadorFragment fragment;

    private AmbassadorReferredMembersClickListener (AmbassadorFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this factory is the only way to build one, and each call
     * returns a new listener bound to the given fragment.
     */
    public static View.OnClickListener create (AmbassadorFragment fragment)
    {
        return new AmbassadorReferredMembersClickListener(fragment);
    }

    @Override
    public void onClick (View view)
    {
        this.fragment.showReferredMembers(view);
    }
}
