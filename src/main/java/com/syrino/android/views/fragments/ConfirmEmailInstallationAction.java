package com.syrino.android.views.fragments;

import rx.functions.Action0;

/**
 * Action0 form for the same ConfirmEmailInstallationListener instance, calling navigateToFeed
 * instead of refreshing the user.
 */
final class ConfirmEmailInstallationAction implements Action0
{
    private final ConfirmEmailInstallationListener listener;

    private ConfirmEmailInstallationAction(ConfirmEmailInstallationListener listener)
    {
        this.listener = listener;
    }

    public static Action0 create(ConfirmEmailInstallationListener listener)
    {
        return new ConfirmEmailInstallationAction(listener);
    }

    @Override public void call()
    {
        listener.navigateToFeed();
    }
}
