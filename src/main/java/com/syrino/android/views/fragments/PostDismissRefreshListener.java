/*
 * Built only through the static create, since the constructor is private; each instance stays tied
 * to the one PostFragment it was given.
 */
package com.syrino.android.views.fragments;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;

/**
 * Dismiss listener for onTagsUpdated. The Intent is passed through without being
 * inspected.
 */
final class PostDismissRefreshListener implements OnDialogDismissListener
{
    /**
     * Final, so every dismiss goes to the same fragment, which stays reachable as long as this
     * listener is held.
     */
    private final PostFragment fragment;

    private PostDismissRefreshListener(PostFragment fragment)
    {
        this.fragment = fragment;
    }

    public static OnDialogDismissListener create(PostFragment value)
    {
        return new PostDismissRefreshListener(value);
    }

    @Override
    public void onDismiss(Intent arg)
    {
        fragment.onTagsUpdated(arg);
    }
}
