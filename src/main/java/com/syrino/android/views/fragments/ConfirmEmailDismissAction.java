package com.syrino.android.views.fragments;

import rx.functions.Action0;

/**
 * Success of the fetch started by the socket event; like ConfirmEmailConfirmedAction, it runs the
 * fragment's navigateToFeed.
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
        fragment.navigateToFeed();
    }
}
