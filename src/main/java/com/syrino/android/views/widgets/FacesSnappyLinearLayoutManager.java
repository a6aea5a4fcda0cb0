package com.syrino.android.views.widgets;

import android.content.Context;

import rx.functions.Action1;

/**
 * Pages through the face list one member per fling. It keeps the current position, which the
 * adapter reads to show that member's details, and reports each new page to the listener.
 */
public class FacesSnappyLinearLayoutManager extends SnappyLinearLayoutManager
{
    private final Action1<Integer> onPageSelected;
    private int currentPosition = 0;

    public FacesSnappyLinearLayoutManager(Context context, int orientation, boolean reverseLayout, Action1<Integer> onPageSelected)
    {
        super(context, orientation, reverseLayout);
        this.onPageSelected = onPageSelected;
    }

    public int getCurrentPosition()
    {
        return currentPosition;
    }

    /**
     * The page a fling ends on: the next one for a fling towards the end of the list, the previous
     * one otherwise, kept within the list. It becomes the current position.
     */
    public int getPositionForVelocity(int velocityX, int velocityY)
    {
        int velocity = getOrientation() == HORIZONTAL ? velocityX : velocityY;
        int step = velocity > 0 ? 1 : velocity < 0 ? -1 : 0;
        int position = Math.max(0, Math.min(getItemCount() - 1, currentPosition + step));
        if (position != currentPosition)
        {
            currentPosition = position;
            onPageSelected.call(position);
        }
        return currentPosition;
    }
}
