package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Error path for the ConfirmEmailInstallationListener instance. The payload is cast to
 * CommandError before showError receives it.
 */
final class ConfirmEmailInstallationErrorHandler implements Action1
{
    private final ConfirmEmailInstallationListener task;

    private ConfirmEmailInstallationErrorHandler(ConfirmEmailInstallationListener task)
    {
        this.task = task;
    }

    public static Action1 create(ConfirmEmailInstallationListener task)
    {
        return new ConfirmEmailInstallationErrorHandler(task);
    }

    @Override public void call(Object o)
    {
        task.showError((CommandError)o);
    }
}
