/*
 * Stateless singleton Action1. getInstance always returns one shared object, and call casts its
 * argument to the spyglass MentionSpan before passing it to the static
 * FeedDetailFragment.handleMentionClick.
 */
package com.syrino.android.views.fragments;

import com.linkedin.android.spyglass.mentions.MentionSpan;

import rx.functions.Action1;

final class FeedDetailMentionAction implements Action1 {
    private static final FeedDetailMentionAction INSTANCE = new FeedDetailMentionAction();

    private FeedDetailMentionAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg) {
        FeedDetailFragment.handleMentionClick((MentionSpan) arg);
    }
}
