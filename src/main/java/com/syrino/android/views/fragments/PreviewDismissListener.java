package com.syrino.android.views.fragments;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;
import com.syrino.android.views.dialogs.LargeAlertDialog;

/**
 * Captures only the dialog, not a fragment. On dismiss it passes that dialog and the Intent to the
 * static PreviewFragment.dismissDialog.
 */
final class PreviewDismissListener implements OnDialogDismissListener
{
    private final LargeAlertDialog dialog;

    private PreviewDismissListener(LargeAlertDialog dialog)
    {
        this.dialog = dialog;
    }

    public static OnDialogDismissListener create(LargeAlertDialog  value)
    {
        return new PreviewDismissListener(value);
    }

    @Override
    public void onDismiss(Intent arg)
    {
        PreviewFragment.dismissDialog(dialog, arg);
    }
}
