/*
 * Global layout listener that calls onLayoutChanged on the FeedDetailFragment given to of. While
 * it stays registered, Android can call it on every layout pass, so the fragment method may run
 * many times.
 */
package com.syrino.android.views.fragments;

import android.view.ViewTreeObserver;

final class FeedDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final FeedDetailFragment fragment;

    private FeedDetailLayoutListener(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener of(FeedDetailFragment fragment) {
        return new FeedDetailLayoutListener(fragment);
    }

    @Override
    public void onGlobalLayout() {
        fragment.onLayoutChanged();
    }
}
