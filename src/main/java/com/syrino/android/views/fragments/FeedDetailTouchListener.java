/*
 * Touch listener that passes the view and MotionEvent to onContentTouch on the FeedDetailFragment
 * given to of.
 */
package com.syrino.android.views.fragments;

import android.view.MotionEvent;
import android.view.View;

final class FeedDetailTouchListener implements View.OnTouchListener {
    private final FeedDetailFragment fragment;

    private FeedDetailTouchListener(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener of(FeedDetailFragment fragment) {
        return new FeedDetailTouchListener(fragment);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The fragment's boolean is returned as is. Android treats true as meaning the touch was
        // consumed.
        return fragment.onContentTouch(v, event);
    }
}
