/*
 * Passes each scroll position change of a horizontal scroll view on to one optional listener; with
 * no listener set, it scrolls like a plain HorizontalScrollView.
 */
package com.syrino.android.views.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.syrino.android.views.callbacks.ScrollViewListener;

/**
 * HorizontalScrollView that reports every scroll change to a ScrollViewListener.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView
{
    private ScrollViewListener scrollViewListener;

    public CustomHorizontalScrollView(Context context)
    {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener)
    {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null)
        {
            // The listener gets this view along with the new and old offsets, so one listener can
            // serve several scroll views and work out how far each moved.
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
