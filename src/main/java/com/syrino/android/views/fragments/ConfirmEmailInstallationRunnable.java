package com.syrino.android.views.fragments;

/**
 * Runnable wrapper that lets refreshUserAndUnsubscribe run later on the captured
 * ConfirmEmailInstallationListener instance.
 */
final class ConfirmEmailInstallationRunnable implements Runnable
{
    private final ConfirmEmailInstallationListener task;

    private ConfirmEmailInstallationRunnable(ConfirmEmailInstallationListener task)
    {
        this.task = task;
    }

    public static Runnable create(ConfirmEmailInstallationListener task)
    {
        return new ConfirmEmailInstallationRunnable(task);
    }

    @Override public void run()
    {
        task.refreshUserAndUnsubscribe();
    }
}
