/*
 * Action0 that calls findCommentPosition on the FeedDetailFragment given to of. This lets that
 * step be attached wherever an Action0 is accepted.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class FeedDetailTaskAction implements Action0 {
    private final FeedDetailFragment fragment;

    private FeedDetailTaskAction(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(FeedDetailFragment fragment) {
        return new FeedDetailTaskAction(fragment);
    }

    @Override
    public void call() {
        fragment.findCommentPosition();
    }
}
