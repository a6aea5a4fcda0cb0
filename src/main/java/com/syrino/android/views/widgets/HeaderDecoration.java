/*
 * Reserves room above a list's first item and paints a header view into it. A Builder inflates the
 * header against the list and collects pixel margins and a parallax factor. getItemOffsets
 * reserves topMargin, the header's height and bottomMargin above position 0, and onDraw paints the
 * header in that space. Both measure the header again on each call, so it follows the list's
 * current width.
 */
package com.syrino.android.views.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a header view above the first item of a list, inside the space this decoration leaves
 * there. The header scrolls away at parallax times the list's speed, under the items.
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration
{
    private final View view;
    private final int topMargin;
    private final int bottomMargin;
    private final float parallax;

    private HeaderDecoration(View view, int topMargin, int bottomMargin, float parallax)
    {
        this.view = view;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.parallax = parallax;
    }

    /**
     * Instances come only through with(list), inflate and build. inflate must run before build,
     * because measure reads the header's layout params.
     */
    public static Builder with(RecyclerView recyclerView)
    {
        return new Builder(recyclerView);
    }

    public View getView()
    {
        return view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state)
    {
        // Only the item at adapter position 0 gets the extra top space; every other item keeps the
        // offsets it already has.
        if (parent.getChildAdapterPosition(child) == 0)
        {
            measure(parent);
            outRect.top = topMargin + view.getMeasuredHeight() + bottomMargin;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        // Once position 0 has scrolled out and been recycled, no child matches, so nothing is
        // drawn.
        for (int i = 0; i < parent.getChildCount(); i++)
        {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) != 0)
            {
                continue;
            }
            measure(parent);
            // At rest the first item's top is padding + topMargin + height + bottomMargin, so top
            // equals restTop. After a scroll of d pixels it is restTop - d, and parallax scales
            // that shift: with 0.5 and d = 100 the header moves up only 50 pixels.
            int restTop = parent.getPaddingTop() + topMargin;
            int top = child.getTop() - bottomMargin - view.getMeasuredHeight();
            top = restTop + Math.round((top - restTop) * parallax);

            c.save();
            // The clip ends at the first item's top, which cuts off whatever part of a lagging
            // header would reach below it.
            c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), child.getTop());
            c.translate(parent.getPaddingLeft(), top);
            view.draw(c);
            c.restore();
            break;
        }
    }

    /**
     * Fits the header to the list's inner width, and to its own layout height.
     */
    private void measure(RecyclerView parent)
    {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int width = layoutManager.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY);
        // A fixed layout height gives an exact size. wrap_content or match_parent against the
        // unspecified parent gives an unspecified spec, so the header takes its content's height.
        int heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                                       0, view.getLayoutParams().height);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static class Builder
    {
        private final RecyclerView recyclerView;
        private View view;
        private int topMargin;
        private int bottomMargin;
        private float parallax = 1f;

        private Builder(RecyclerView recyclerView)
        {
            this.recyclerView = recyclerView;
        }

        public Builder inflate(int layoutRes)
        {
            view = LayoutInflater.from(recyclerView.getContext()).inflate(layoutRes, recyclerView, false);
            return this;
        }

        public Builder setTopMargin(int px)
        {
            topMargin = px;
            return this;
        }

        public Builder setBottomMargin(int px)
        {
            bottomMargin = px;
            return this;
        }

        /**
         * 1 scrolls the header with the list; smaller values make it lag behind.
         */
        public Builder parallax(float parallax)
        {
            this.parallax = parallax;
            return this;
        }

        public HeaderDecoration build()
        {
            return new HeaderDecoration(view, topMargin, bottomMargin, parallax);
        }
    }
}
