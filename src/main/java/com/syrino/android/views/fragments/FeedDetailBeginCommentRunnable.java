/*
 * Runnable that calls beginComment on the FeedDetailFragment that was given to of. This lets that
 * call be handed to any API that accepts a plain Runnable.
 */
package com.syrino.android.views.fragments;

final class FeedDetailBeginCommentRunnable implements Runnable {
    private final FeedDetailFragment fragment;

    private FeedDetailBeginCommentRunnable(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable of(FeedDetailFragment fragment) {
        return new FeedDetailBeginCommentRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.beginComment();
    }
}
