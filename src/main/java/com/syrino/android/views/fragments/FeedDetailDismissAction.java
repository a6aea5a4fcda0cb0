/*
 * OnDialogDismissListener that passes the Intent it receives, unchanged, to onDismissResult on the
 * FeedDetailFragment given to of. It holds only that fragment reference and adds no logic.
 */
package com.syrino.android.views.fragments;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;

final class FeedDetailDismissAction implements OnDialogDismissListener {
    private final FeedDetailFragment fragment;

    private FeedDetailDismissAction(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static OnDialogDismissListener of(FeedDetailFragment fragment) {
        return new FeedDetailDismissAction(fragment);
    }

    @Override
    public void onDismiss(Intent intent) {
        fragment.onDismissResult(intent);
    }
}
