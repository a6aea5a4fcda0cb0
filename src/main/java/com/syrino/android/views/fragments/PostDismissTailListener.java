package com.syrino.android.views.fragments;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;

/**
 * Passes the dismiss Intent to onPostAnywayResult on the captured fragment. This one call is all
 * it does.
 */
final class PostDismissTailListener implements OnDialogDismissListener
{
    private final PostFragment fragment;

    private PostDismissTailListener(PostFragment fragment)
    {
        this.fragment = fragment;
    }

    public static OnDialogDismissListener create(PostFragment value)
    {
        return new PostDismissTailListener(value);
    }

    @Override
    public void onDismiss(Intent arg)
    {
        fragment.onPostAnywayResult(arg);
    }
}
