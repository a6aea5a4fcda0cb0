package com.syrino.android.views.fragments;

/**
 * Runnable wrapper that lets refreshUserAndUnsubscribe run later on the captured
 * ConfirmEmailFragment$1 instance.
 */
final class ConfirmEmailTimerRunnable implements Runnable
{
    private final ConfirmEmailFragment$1 task;

    private ConfirmEmailTimerRunnable(ConfirmEmailFragment$1 task)
    {
        this.task = task;
    }

    public static Runnable create(ConfirmEmailFragment$1 task)
    {
        return new ConfirmEmailTimerRunnable(task);
    }

    @Override public void run()
    {
        task.refreshUserAndUnsubscribe();
    }
}
