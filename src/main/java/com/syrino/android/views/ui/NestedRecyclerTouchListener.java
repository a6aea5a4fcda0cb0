/*
 * Wraps a NestedRecyclerView and a ScrollView as a View.OnTouchListener; each touch event on the
 * attached view goes to dispatchScrolledTouch along with the ScrollView, the touched view and the
 * event.
 */
package com.syrino.android.views.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Touch listener that forwards touches to a NestedRecyclerView together with its ScrollView.
 */
final class NestedRecyclerTouchListener implements View.OnTouchListener
{
    private final NestedRecyclerView recyclerView;
    private final ScrollView scrollView;

    private NestedRecyclerTouchListener(NestedRecyclerView recyclerView, ScrollView scrollView)
    {
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }

    public static View.OnTouchListener create(NestedRecyclerView recyclerView, ScrollView scrollView)
    {
        return new NestedRecyclerTouchListener(recyclerView, scrollView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning true here stops the touched view's own onTouchEvent from running.
        return recyclerView.dispatchScrolledTouch(scrollView, v, event);
    }
}
