/*
 * Runnable that calls showMentionSuggestions on the FeedDetailFragment given to of. The class name
 * says refresh, but the method it calls is showMentionSuggestions.
 */
package com.syrino.android.views.fragments;

final class FeedDetailRefreshRunnable implements Runnable {
    private final FeedDetailFragment fragment;

    private FeedDetailRefreshRunnable(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable of(FeedDetailFragment fragment) {
        return new FeedDetailRefreshRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.showMentionSuggestions();
    }
}
