/*
 * Lays out a horizontal strip of children and tracks one as the current view, reporting each
 * change to an optional listener. positionItems places children left to right, bounces any child
 * in the centre zone set by the two styled paddings, and picks the next current view by scroll
 * direction; setNextX then uses that view's holder tag to stop scrolling past the start and end
 * items.
 */
package com.syrino.android.views.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.syrino.android.R;
import com.syrino.android.models.data.Cheer;
import com.syrino.android.views.adapters.FeedCheerAdapter;

public class SpaceHorizontalListView extends HorizontalListView
{
    private float startPadding;
    private float endPadding;
    private int startIndex;
    /**
     * Null after construction or reset until positionItems takes the child at startIndex.
     */
    private View currentView;
    private Object startItem, endItem;

    public SpaceHorizontalListView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    private OnCurrentViewChangeListener currentViewChangeListener;

    public void setCurrentViewChangeListener(OnCurrentViewChangeListener listener)
    {
        currentViewChangeListener = listener;
    }

    public void setStartAndEnd(Object startItem, Object endItem) {
        this.startItem = startItem;
        this.endItem = endItem;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void reset() {
        currentView = null;
    }

    @Override
    protected void getParams(Context context, AttributeSet attrs)
    {
        super.getParams(context, attrs);
        if (attrs != null)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpaceHorizontalListView);
            startPadding = typedArray.getDimension(0, startPadding);
            endPadding = typedArray.getDimension(1, endPadding);
            typedArray.recycle();
        }
    }

    @Override
    protected void setNextX(int nextX)
    {
        Cheer cheer = ((FeedCheerAdapter.Holder) currentView.getTag()).cheer;
        // True only when the right edge sits exactly on startPadding, e.g. left 20 for
        // startPadding 100 and width 80.
        boolean isAtStart = currentView.getLeft() == startPadding - currentView.getMeasuredWidth();
        // A positive mCurrentX - nextX moves toward smaller x; the end item blocks negative moves
        // instead.
        boolean preventScrollOnStartEdge = cheer == startItem && mCurrentX - nextX > 0 && isAtStart;
        boolean preventScrollOnEndEdge = cheer == endItem && mCurrentX - nextX < 0 && isAtStart;
        if (!preventScrollOnStartEdge && !preventScrollOnEndEdge)
            super.setNextX(nextX);
    }

    @Override
    protected int getVisibleAreaWidth()
    {
        // Reserves endPadding on the right, e.g. width 1080 with endPadding 200 leaves 880.
        return getWidth() - (int) endPadding;
    }

    @Override
    protected void positionItems(int dx)
    {
        if (this.currentView == null)
        {
            currentView = getChildAt(startIndex);
            notifyViewChange(currentView);
        }

        if (getChildCount() > 0)
        {
            mDisplayOffset += dx;
            int left = mDisplayOffset + mMinX;
            View nextActiveView = currentView;

            for (int i = 0; i < getChildCount(); i++)
            {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();

                boolean viewIsCentered = isViewCentered(left, child);
                if (viewIsCentered)
                {
                    // Negative dx makes the centred child current; otherwise its predecessor does,
                    // or nothing changes when it is first.
                    if (dx < 0)
                    {
                        nextActiveView = child;
                    }
                    else
                    {
                        nextActiveView = i - 1 < 0 ? nextActiveView : getChildAt(i - 1);
                    }

                    float bouncePadding = endPadding;
                    // Only the sign of this offset matters to bounceView: positive dx bounces from
                    // the left.
                    bounceView(child, (dx > 0 ? -1 : 1) * (Math.abs(dx) + bouncePadding));
                }
                else
                {
                    child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                }

                left += childWidth;

                // After the current view an endPadding gap follows; a centred other child with dx
                // >= 0 restarts x from nextActiveView's left.
                boolean isCurrentActiveView = (i == indexOfChild(currentView));
                if (isCurrentActiveView)
                {
                    left += endPadding;
                }
                else if (viewIsCentered && dx >= 0)
                {
                    left = nextActiveView.getLeft() + (int) endPadding + childWidth + childWidth;
                }
            }

            // A change is reported only when the tag objects differ, not the views.
            boolean hasChangedActiveView = nextActiveView.getTag() != currentView.getTag();
            if (hasChangedActiveView)
            {
                currentView = nextActiveView;
                notifyViewChange(currentView);
            }
        }
    }

    private void bounceView(View view, float offset)
    {
        // Starts 50 px off its laid-out spot and eases back to zero translation over 300 ms.
        view.setTranslationX(offset > 0 ? 50f : -50f);
        view.animate().translationX(0).setInterpolator(new DecelerateInterpolator(1)).setDuration(300);
    }

    public void balanceAllChild()
    {
        // startPadding 100, width 80 and left 50 give a desired left of 20 and an offset of 30.
        int desiredLeft = (int) startPadding - currentView.getMeasuredWidth();
        int leftOffset = currentView.getLeft() - desiredLeft;
        fillViews(leftOffset);
    }

    private boolean isViewCentered(int left, View view)
    {
        int viewWidth = view.getMeasuredWidth();
        // startPadding 100, endPadding 200, width 80 and left 100 give 100 + 100 - 100 - 40 = 60,
        // under 100, so centred.
        float viewCenter = startPadding + (endPadding / 2) - left - viewWidth / 2;
        return Math.abs(viewCenter) < endPadding / 2;
    }

    private void notifyViewChange(View newCurrentView)
    {
        // With no listener set, changes are dropped.
        if(currentViewChangeListener != null)
        {
            currentViewChangeListener.onViewChange(newCurrentView);
        }
    }

    private void fillViews(int offsetX)
    {
        scrollTo(mNextX + offsetX);
    }

    public interface OnCurrentViewChangeListener
    {
        void onViewChange(View view);
    }

}
