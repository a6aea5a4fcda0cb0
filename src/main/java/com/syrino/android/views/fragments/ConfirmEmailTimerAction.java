package com.syrino.android.views.fragments;

import rx.functions.Action0;

/**
 * Action0 form for the same ConfirmEmailFragment$1 instance, calling navigateToFeed instead of
 * refreshing the user.
 */
final class ConfirmEmailTimerAction implements Action0
{
    private final ConfirmEmailFragment$1 task;

    private ConfirmEmailTimerAction(ConfirmEmailFragment$1 task)
    {
        this.task = task;
    }

    public static Action0 create(ConfirmEmailFragment$1 task)
    {
        return new ConfirmEmailTimerAction(task);
    }

    @Override public void call()
    {
        task.navigateToFeed();
    }
}
