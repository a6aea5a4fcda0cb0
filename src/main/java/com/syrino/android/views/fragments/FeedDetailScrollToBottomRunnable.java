/*
 * Runnable that calls scrollToBottomCallback on the FeedDetailFragment given to of, so that step
 * can be passed where a Runnable is expected.
 */
package com.syrino.android.views.fragments;

final class FeedDetailScrollToBottomRunnable implements Runnable {
    private final FeedDetailFragment fragment;

    private FeedDetailScrollToBottomRunnable(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable of(FeedDetailFragment fragment) {
        return new FeedDetailScrollToBottomRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.scrollToBottomCallback();
    }
}
