/*
 * Click listener that passes the clicked View, unchanged, to showFullSizeImage on the
 * FeedDetailFragment it was built with. The fragment therefore knows which view was tapped.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class FeedDetailClickListener implements View.OnClickListener {
    private final FeedDetailFragment fragment;

    private FeedDetailClickListener(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener of(FeedDetailFragment fragment) {
        return new FeedDetailClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.showFullSizeImage(v);
    }
}
