package com.syrino.android.views.fragments;

import com.syrino.android.views.dialogs.LargeAlertDialog;

import rx.functions.Action0;

/**
 * Binds a fragment to one specific dialog, so dismissAndCheckNotify later works on that exact
 * dialog instance.
 */
final class PreviewDialogDismissAndCheckNotifyAction implements Action0
{
    private final PreviewFragment fragment;
    private final LargeAlertDialog dialog;

    public static Action0 create(PreviewFragment fragment, LargeAlertDialog dialog)
    {
        return new PreviewDialogDismissAndCheckNotifyAction(fragment, dialog);
    }

    private PreviewDialogDismissAndCheckNotifyAction(PreviewFragment fragment, LargeAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void call()
    {
        fragment.dismissAndCheckNotify(dialog);
    }
}
