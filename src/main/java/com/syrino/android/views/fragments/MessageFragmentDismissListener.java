/*
 * Built only through create, since the constructor is private, so callers receive the
 * OnDialogDismissListener interface rather than this class.
 */
package com.syrino.android.views.fragments;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;

/**
 * Dismiss listener that passes the Intent unchanged to handleImageSelected on the captured
 * fragment.
 */
final class MessageFragmentDismissListener implements OnDialogDismissListener
{
    /**
     * Set once and never reassigned, so every dismiss reaches the same fragment, which stays
     * reachable while the listener is held.
     */
    private final MessageFragment fragment;

    private MessageFragmentDismissListener(MessageFragment fragment)
    {
        this.fragment = fragment;
    }

    public static OnDialogDismissListener create(MessageFragment value)
    {
        return new MessageFragmentDismissListener(value);
    }

    @Override
    public void onDismiss(Intent arg)
    {
        fragment.handleImageSelected(arg);
    }
}
