package com.syrino.android.views.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space pixels below every item, and above the first one too unless told otherwise (a list
 * whose first row is a header keeps it flush with the top).
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration
{
    protected int space;
    private final boolean spaceAboveFirst;

    public SpaceDecoration(int space)
    {
        this(space, true);
    }

    public SpaceDecoration(int space, boolean spaceAboveFirst)
    {
        this.space = space;
        this.spaceAboveFirst = spaceAboveFirst;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.bottom = space;
        if (spaceAboveFirst && parent.getChildAdapterPosition(view) == 0)
        {
            outRect.top = space;
        }
    }
}
