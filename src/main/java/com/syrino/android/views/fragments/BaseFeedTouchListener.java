/*
 * Routes every touch event on a view to the fragment's onCardTouch and returns its boolean, so the
 * fragment decides whether the event is consumed. Instances come only from create.
 */
package com.syrino.android.views.fragments;

import android.view.MotionEvent;
import android.view.View;

final class BaseFeedTouchListener implements View.OnTouchListener
{
    private final BaseFeedFragment fragment;

    private BaseFeedTouchListener(BaseFeedFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(BaseFeedFragment fragment)
    {
        return new BaseFeedTouchListener(fragment);
    }

    @Override public boolean onTouch(View v, MotionEvent event)
    {
        return fragment.onCardTouch(v, event);
    }
}
