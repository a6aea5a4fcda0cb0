/*
 * Runnable that calls scrollToTop on the FeedDetailFragment given to of. It keeps only that
 * fragment reference.
 */
package com.syrino.android.views.fragments;

final class FeedDetailRunnable implements Runnable {
    private final FeedDetailFragment fragment;

    private FeedDetailRunnable(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable of(FeedDetailFragment fragment) {
        return new FeedDetailRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.scrollToTop();
    }
}
