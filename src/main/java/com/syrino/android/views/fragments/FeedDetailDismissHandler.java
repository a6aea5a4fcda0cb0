/*
 * Dismiss listener that passes the received Intent, unchanged, to onDismissConfirmed on the
 * FeedDetailFragment given to of. The instance keeps only the fragment it was built with.
 */
package com.syrino.android.views.fragments;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;

final class FeedDetailDismissHandler implements OnDialogDismissListener {
    private final FeedDetailFragment fragment;

    private FeedDetailDismissHandler(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static OnDialogDismissListener of(FeedDetailFragment fragment) {
        return new FeedDetailDismissHandler(fragment);
    }

    @Override
    public void onDismiss(Intent intent) {
        fragment.onDismissConfirmed(intent);
    }
}
