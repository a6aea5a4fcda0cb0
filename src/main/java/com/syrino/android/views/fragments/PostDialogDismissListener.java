package com.syrino.android.views.fragments;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;
import com.syrino.android.views.dialogs.LargeAlertDialog;

/**
 * Captures the fragment and a dialog at creation. On dismiss, onTagsAdded gets that
 * captured dialog and the Intent, whichever dialog fired.
 */
final class PostDialogDismissListener implements OnDialogDismissListener
{
    private final PostFragment fragment;
    private final LargeAlertDialog dialog;

    private PostDialogDismissListener(PostFragment fragment, LargeAlertDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static OnDialogDismissListener create(PostFragment value, LargeAlertDialog dialog)
    {
        return new PostDialogDismissListener(value, dialog);
    }

    @Override
    public void onDismiss(Intent arg)
    {
        fragment.onTagsAdded(dialog, arg);
    }
}
