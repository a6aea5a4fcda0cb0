package com.syrino.android.views.fragments;

import rx.functions.Action0;

/**
 * Calls the fragment's socket confirmation handler, not onEmailConfirmed. Keep it separate from
 * ConfirmEmailConfirmedAction.
 */
final class ConfirmEmailDismissAction implements Action0
{
    private final ConfirmEmailFragment fragment;

    private ConfirmEmailDismissAction(ConfirmEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action0 create(ConfirmEmailFragment fragment)
    {
        return new ConfirmEmailDismissAction(fragment);
    }

    @Override public void call()
    {
        fragment.onEmailConfirmedFromSocket();
    }
}
