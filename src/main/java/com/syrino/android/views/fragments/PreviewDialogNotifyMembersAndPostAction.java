package com.syrino.android.views.fragments;

import com.syrino.android.views.dialogs.LargeAlertDialog;

import rx.functions.Action0;

/**
 * Binds a fragment to one specific dialog, so notifyMembersAndPost later works on that exact
 * dialog instance.
 */
final class PreviewDialogNotifyMembersAndPostAction implements Action0
{
    private final PreviewFragment fragment;
    private final LargeAlertDialog dialog;

    public static Action0 create(PreviewFragment fragment, LargeAlertDialog dialog)
    {
        return new PreviewDialogNotifyMembersAndPostAction(fragment, dialog);
    }

    private PreviewDialogNotifyMembersAndPostAction(PreviewFragment fragment, LargeAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void call()
    {
        fragment.notifyMembersAndPost(dialog);
    }
}
