/*
 * Lays out and paints per-section header views beside the items of a horizontal list, using a
 * StickyHeaderAdapter's header ids; adjacent items with the same id form a section. getItemOffsets
 * leaves the header's width to the left of each section's first item, and onDrawOver paints the
 * headers over the items. Both get their views from getHeader, which keeps one bound view holder
 * per header id and measures it to the list's height on each call.
 */
package com.syrino.android.views.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Sticky section headers for a horizontal list. Each section's header takes room at the left of
 * its first item. The header of the first visible section stays at the list's left edge until the
 * next section's header pushes it out.
 */
public class HorizontalStickyHeaderDecoration extends RecyclerView.ItemDecoration
{
    private final StickyHeaderAdapter adapter;
    /**
     * Entries are only ever added. A holder stays bound to the position at which its header id was
     * first met.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public HorizontalStickyHeaderDecoration(StickyHeaderAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsSection(position))
        {
            outRect.left = getHeader(parent, position).getMeasuredWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first visible child always gets its section's header; a later child gets one
            // only when it starts a section.
            if (position == RecyclerView.NO_POSITION || (i > 0 && !startsSection(position)))
            {
                continue;
            }
            View header = getHeader(parent, position);
            int left = (int) child.getX() - header.getMeasuredWidth();
            if (i == 0)
            {
                // Clamping to the left padding keeps the header on screen while its section's
                // first item scrolls past the edge.
                left = Math.max(parent.getPaddingLeft(), left);
                // The next section's header pushes this one out to the left.
                for (int j = 1; j < count; j++)
                {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION
                        && adapter.getHeaderId(nextPosition) != adapter.getHeaderId(position))
                    {
                        int nextLeft = (int) next.getX() - getHeader(parent, nextPosition).getMeasuredWidth();
                        // The header's right edge may not pass the next header's left edge. With
                        // both headers 80 wide and the next item at x 150, nextLeft is 70 and left
                        // becomes -10, so the header is pushed 10 pixels out.
                        left = Math.min(left, nextLeft - header.getMeasuredWidth());
                        break;
                    }
                }
            }
            c.save();
            c.translate(left, parent.getPaddingTop());
            header.draw(c);
            c.restore();
        }
    }

    private boolean startsSection(int position)
    {
        // A header id that comes back after a different one starts a new section again.
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    /**
     * The header view for the item's section, created and bound once per header id, and fitted to
     * the list's current height.
     */
    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position)
    {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null)
        {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            headers.put(id, holder);
        }
        View header = holder.itemView;
        int height = parent.getLayoutManager().getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        // Before the list has a height, the header is measured unconstrained rather than at zero.
        int heightSpec = height > 0
                ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // The width comes from the header's own layout params and is unconstrained unless fixed. A
        // match_parent height fills the list's inner height.
        header.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, params.width),
                       ViewGroup.getChildMeasureSpec(heightSpec, 0, params.height));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
