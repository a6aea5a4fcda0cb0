package com.syrino.android.views.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.syrino.android.views.widgets.FacesSnappyLinearLayoutManager;
import com.syrino.android.views.widgets.SnappyLinearLayoutManager;

public final class SnappyRecyclerView extends RecyclerView
{
    public SnappyRecyclerView(Context context)
    {
        super(context);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Once a SnappyLinearLayoutManager is set, flings always report consumed, so the default fling
     * never runs. Flings against the manager's orientation (vertical speed exceeding horizontal
     * for a horizontal manager, and the reverse for a vertical one) are swallowed without scrolling.
     */
    @Override
    public boolean fling(int velocityX, int velocityY)
    {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof SnappyLinearLayoutManager)
        {
            SnappyLinearLayoutManager manager = ((SnappyLinearLayoutManager) layoutManager);
            if (manager.getOrientation() == 0 && Math.abs(velocityY) > Math.abs(velocityX))
            {
                return true;
            }
            else if (manager.getOrientation() == 1 && Math.abs(velocityX) > Math.abs(velocityY))
            {
                return true;
            }

            // Needs the manager to also be a FacesSnappyLinearLayoutManager, or this cast throws.
            smoothScrollToPosition((((FacesSnappyLinearLayoutManager) getLayoutManager()).getPositionForVelocity(velocityX, velocityY)));

            // Rebinds every item right after the smooth scroll starts.
            getAdapter().notifyDataSetChanged();

            return true;
        }
        else
        {
            return super.fling(velocityX, velocityY);
        }
    }

}
