package com.syrino.android.views.fragments;

import com.syrino.android.views.dialogs.LargeAlertDialog;

import rx.functions.Action0;

/**
 * Like PostDialogAction, it captures a fragment and a dialog, but it runs onSkipTag.
 * The classes differ only in target.
 */
final class PostDialogSkipTagAction implements Action0
{
    private final PostFragment fragment;
    private final LargeAlertDialog dialog;

    private PostDialogSkipTagAction(PostFragment fragment, LargeAlertDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static Action0 create(PostFragment value, LargeAlertDialog d)
    {
        return new PostDialogSkipTagAction(value, d);
    }

    @Override
    public void call()
    {
        fragment.onSkipTag(dialog);
    }
}
