/*
 * Runnable that calls scrollToFirstComment on the FeedDetailFragment given to of. It holds that
 * fragment reference and does nothing else.
 */
package com.syrino.android.views.fragments;

final class FeedDetailScrollToFirstCommentRunnable implements Runnable {
    private final FeedDetailFragment fragment;

    private FeedDetailScrollToFirstCommentRunnable(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable of(FeedDetailFragment fragment) {
        return new FeedDetailScrollToFirstCommentRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.scrollToFirstComment();
    }
}
