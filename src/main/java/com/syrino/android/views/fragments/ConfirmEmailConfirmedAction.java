package com.syrino.android.views.fragments;

import rx.functions.Action0;

/**
 * Holds the fragment given at creation, and every call runs navigateToFeed on that same
 * instance.
 */
final class ConfirmEmailConfirmedAction implements Action0
{
    private final ConfirmEmailFragment fragment;

    private ConfirmEmailConfirmedAction(ConfirmEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action0 create(ConfirmEmailFragment fragment)
    {
        return new ConfirmEmailConfirmedAction(fragment);
    }

    @Override public void call()
    {
        fragment.navigateToFeed();
    }
}
