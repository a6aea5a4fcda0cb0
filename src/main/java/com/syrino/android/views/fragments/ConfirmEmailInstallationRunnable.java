/*
 * Adapts a ConfirmEmailInstallationListener to Runnable: create stores the listener and run
 * forwards to it.
 */
package com.syrino.android.views.fragments;

/**
 * Runnable wrapper that lets refreshUserAndUnsubscribe run later on the captured
 * ConfirmEmailInstallationListener instance.
 */
final class ConfirmEmailInstallationRunnable implements Runnable
{
    private final ConfirmEmailInstallationListener listener;

    private ConfirmEmailInstallationRunnable(ConfirmEmailInstallationListener listener)
    {
        this.listener = listener;
    }

    public static Runnable create(ConfirmEmailInstallationListener listener)
    {
        return new ConfirmEmailInstallationRunnable(listener);
    }

    @Override public void run()
    {
        // Starts the user fetch and unsubscribes from the installation channel; no state is kept
        // here, so a second run does both again.
        listener.refreshUserAndUnsubscribe();
    }
}
