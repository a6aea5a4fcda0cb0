/*
 * Runnable that calls hideCommentInput on the FeedDetailFragment given to of. The call can then be
 * handed to any API that takes a Runnable.
 */
package com.syrino.android.views.fragments;

final class FeedDetailHideInputRunnable implements Runnable {
    private final FeedDetailFragment fragment;

    private FeedDetailHideInputRunnable(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable of(FeedDetailFragment fragment) {
        return new FeedDetailHideInputRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.hideCommentInput();
    }
}
