package com.syrino.android.views.fragments;

import com.syrino.android.views.dialogs.LargeAlertDialog;

import rx.functions.Action0;

/**
 * Captures a fragment and a dialog at creation, so showAddTagsDialog gets that exact dialog
 * whenever the action runs.
 */
final class PostDialogAction implements Action0
{
    private final PostFragment fragment;
    private final LargeAlertDialog dialog;

    private PostDialogAction(PostFragment fragment, LargeAlertDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static Action0 create(PostFragment value, LargeAlertDialog d)
    {
        return new PostDialogAction(value, d);
    }

    @Override
    public void call()
    {
        fragment.showAddTagsDialog(dialog);
    }
}
