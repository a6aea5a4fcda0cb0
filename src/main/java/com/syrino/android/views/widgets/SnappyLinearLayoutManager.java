/*
 * Makes smoothScrollToPosition finish with the target item centred between the list's paddings,
 * along the axis the manager lays out.
 */
package com.syrino.android.views.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager whose smooth scrolls stop with the target item centred in the list.
 */
public class SnappyLinearLayoutManager extends LinearLayoutManager
{
    public SnappyLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext())
        {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition)
            {
                // Delegates to LinearLayoutManager, so the scroller knows which way to go while
                // the target is not yet laid out.
                return SnappyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference)
            {
                // snapPreference is ignored. The cross axis gets 0, so only the layout axis moves.
                return getOrientation() != HORIZONTAL ? 0
                        : centerOffset(getDecoratedLeft(view), getDecoratedRight(view), getPaddingLeft(), getWidth() - getPaddingRight());
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference)
            {
                return getOrientation() != VERTICAL ? 0
                        : centerOffset(getDecoratedTop(view), getDecoratedBottom(view), getPaddingTop(), getHeight() - getPaddingBottom());
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * How far the view must move so that its centre meets the centre of the box.
     */
    private static int centerOffset(int viewStart, int viewEnd, int boxStart, int boxEnd)
    {
        // Each sum is halved on its own. For a box from 0 to 1000 and a view from 100 to 300 the
        // result is 500 - 200 = 300, moving the view 300 pixels toward the end of the box.
        return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
    }
}
