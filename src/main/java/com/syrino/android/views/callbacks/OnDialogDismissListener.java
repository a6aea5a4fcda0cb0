package com.syrino.android.views.callbacks;

import android.content.Intent;

/**
 * Told when an MBDialog is dismissed, with the dialog's return intent.
 */
public interface OnDialogDismissListener
{
    void onDismiss(Intent data);
}
