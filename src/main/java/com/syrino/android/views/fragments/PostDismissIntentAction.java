package com.syrino.android.views.fragments;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;

/**
 * Dismiss listener that passes the Intent unchanged to onImageSelected. The fragment stays
 * referenced while this listener is held.
 */
final class PostDismissIntentAction implements OnDialogDismissListener
{
    private final PostFragment fragment;

    private PostDismissIntentAction(PostFragment fragment)
    {
        this.fragment = fragment;
    }

    public static OnDialogDismissListener create(PostFragment value)
    {
        return new PostDismissIntentAction(value);
    }

    @Override
    public void onDismiss(Intent arg)
    {
        fragment.onImageSelected(arg);
    }
}
