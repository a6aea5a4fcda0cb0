/*
 * RecyclerView subclass that keeps the three standard constructors and overrides scrollTo, so a
 * request to scroll to an absolute position leaves the list where it is; all other scrolling is
 * inherited unchanged.
 */
package com.syrino.android.views.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class AnimatedRecyclerView extends RecyclerView
{
    public AnimatedRecyclerView(Context context)
    {
        super(context);
    }

    public AnimatedRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AnimatedRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void scrollTo(int x, int y)
    {
        // Intentionally a no-op: absolute scrolling is disabled for this view
    }
}
