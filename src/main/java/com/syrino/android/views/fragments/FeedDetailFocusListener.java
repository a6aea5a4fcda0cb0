/*
 * Focus listener that passes both the view and the hasFocus flag, unchanged, to
 * onCommentFocusChanged on the FeedDetailFragment given to of. Android calls it on both gaining
 * and losing focus.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class FeedDetailFocusListener implements View.OnFocusChangeListener {
    private final FeedDetailFragment fragment;

    private FeedDetailFocusListener(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnFocusChangeListener of(FeedDetailFragment fragment) {
        return new FeedDetailFocusListener(fragment);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.onCommentFocusChanged(v, hasFocus);
    }
}
