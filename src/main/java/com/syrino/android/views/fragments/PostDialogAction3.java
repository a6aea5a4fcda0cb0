package com.syrino.android.views.fragments;

import com.syrino.android.views.dialogs.LargeAlertDialog;

import rx.functions.Action0;

/**
 * Like PostDialogAction, it captures a fragment and a dialog, but it runs onNotifyMembers.
 * The classes differ only in target.
 */
final class PostDialogAction3 implements Action0
{
    private final PostFragment fragment;
    private final LargeAlertDialog dialog;

    private PostDialogAction3(PostFragment fragment, LargeAlertDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static Action0 create(PostFragment value, LargeAlertDialog d)
    {
        return new PostDialogAction3(value, d);
    }

    @Override
    public void call()
    {
        fragment.onNotifyMembers(dialog);
    }
}
