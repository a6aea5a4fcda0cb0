/*
 * Runnable that calls scrollToFoundComment on the FeedDetailFragment given to of, so that step can
 * be passed where a Runnable is expected.
 */
package com.syrino.android.views.fragments;

final class FeedDetailScrollToCommentRunnable implements Runnable {
    private final FeedDetailFragment fragment;

    private FeedDetailScrollToCommentRunnable(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable of(FeedDetailFragment fragment) {
        return new FeedDetailScrollToCommentRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.scrollToFoundComment();
    }
}
