package com.syrino.android.views.fragments;

import rx.functions.Action0;

/**
 * Action0 form for the same ConfirmEmailInstallationListener instance, calling navigateToFeed
 * instead of refreshing the user.
 */
final class ConfirmEmailInstallationAction implements Action0
{
    private final ConfirmEmailInstallationListener task;

    private ConfirmEmailInstallationAction(ConfirmEmailInstallationListener task)
    {
        this.task = task;
    }

    public static Action0 create(ConfirmEmailInstallationListener task)
    {
        return new ConfirmEmailInstallationAction(task);
    }

    @Override public void call()
    {
        task.navigateToFeed();
    }
}
