/*
 * Turns a dialog dismissal into a call on one PreviewFragment. The Intent given to onDismiss goes
 * unchanged to onPostAnywayResult.
 */
package com.syrino.android.views.fragments;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;

final class PreviewPostAnywayDismissListener implements OnDialogDismissListener
{
    private final PreviewFragment fragment;

    public static OnDialogDismissListener create(PreviewFragment fragment)
    {
        return new PreviewPostAnywayDismissListener(fragment);
    }

    private PreviewPostAnywayDismissListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(Intent intent)
    {
        // The Intent is passed through as received, including null, with no check here.
        fragment.onPostAnywayResult(intent);
    }
}
