/*
 * Dismiss listener that passes the Intent, unchanged, to onPostAnywayResult on the
 * FeedDetailFragment given to of. Its shape matches the other FeedDetail dismiss listeners, but it
 * targets a different fragment method.
 */
package com.syrino.android.views.fragments;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;

final class FeedDetailDismissCallback implements OnDialogDismissListener {
    private final FeedDetailFragment fragment;

    private FeedDetailDismissCallback(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static OnDialogDismissListener of(FeedDetailFragment fragment) {
        return new FeedDetailDismissCallback(fragment);
    }

    @Override
    public void onDismiss(Intent intent) {
        fragment.onPostAnywayResult(intent);
    }
}
