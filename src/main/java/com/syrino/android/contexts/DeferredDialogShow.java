/*
 * Queued action that holds an activity and a dialog so the dialog can be shown later; when it
 * runs, it re-enters the activity's dialog path, whose resumed check now passes.
 */
package com.syrino.android.contexts;

import android.support.v4.app.DialogFragment;

import rx.functions.Action0;

final class DeferredDialogShow implements Action0
{
    private final MainActivity activity;
    private final DialogFragment dialog;

    private DeferredDialogShow(MainActivity activity, DialogFragment dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static Action0 create(MainActivity activity, DialogFragment dialog)
    {
        return new DeferredDialogShow(activity, dialog);
    }

    @Override
    public void call()
    {
        activity.showDialogNow(dialog);
    }
}
