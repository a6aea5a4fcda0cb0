/*
 * OnDialogDismissListener that passes the Intent it receives, unchanged, to onSpaceIntent on the
 * FilteredFeedFragment given to of. It keeps only that fragment reference and adds no logic.
 */
package com.syrino.android.views.fragments;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;

final class FilteredFeedDismissHandler implements OnDialogDismissListener {
    private final FilteredFeedFragment fragment;

    private FilteredFeedDismissHandler(FilteredFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static OnDialogDismissListener of(FilteredFeedFragment fragment) {
        return new FilteredFeedDismissHandler(fragment);
    }

    @Override
    public void onDismiss(Intent intent) {
        fragment.onSpaceIntent(intent);
    }
}
