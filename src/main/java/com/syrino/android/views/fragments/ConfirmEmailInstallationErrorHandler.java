package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Error path for the ConfirmEmailInstallationListener instance. The payload is cast to
 * CommandError before showError receives it.
 */
final class ConfirmEmailInstallationErrorHandler implements Action1
{
    private final ConfirmEmailInstallationListener listener;

    private ConfirmEmailInstallationErrorHandler(ConfirmEmailInstallationListener listener)
    {
        this.listener = listener;
    }

    public static Action1 create(ConfirmEmailInstallationListener listener)
    {
        return new ConfirmEmailInstallationErrorHandler(listener);
    }

    @Override public void call(Object o)
    {
        listener.showError((CommandError)o);
    }
}
