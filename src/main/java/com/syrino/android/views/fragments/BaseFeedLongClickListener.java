/*
 * Forwards long presses to the fragment's onCardLongClick and returns its boolean, which tells
 * Android whether the long press was consumed. Instances are built only through create.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class BaseFeedLongClickListener implements View.OnLongClickListener
{
    private final BaseFeedFragment fragment;

    private BaseFeedLongClickListener(BaseFeedFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnLongClickListener create(BaseFeedFragment fragment)
    {
        return new BaseFeedLongClickListener(fragment);
    }

    @Override public boolean onLongClick(View v)
    {
        return fragment.onCardLongClick(v);
    }
}
