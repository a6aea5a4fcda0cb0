/*
 * Lays out adapter items side by side in a horizontally scrolling strip, creating only the views
 * that cover the visible width and reusing detached ones as convert views. Touches go through a
 * GestureDetector whose drag and fling handlers only move the target offset mNextX or start the
 * Scroller, then request layout. doLayout later drops children that will leave the screen, fills
 * gaps from the adapter on both sides, shifts everything by mCurrentX minus mNextX, and keeps
 * posting layout passes while the Scroller runs. Widths measured while filling feed the content
 * width that bounds scrolling, with an optional overshoot zone past either edge that is undone
 * when the finger lifts. Listeners hear of taps, drags, fling speed changes, items leaving either
 * edge and the Scroller coming to rest.
 */
package com.syrino.android.views.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.syrino.android.presenters.utils.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Children are always a contiguous run of adapter positions from mLeftViewIndex + 1 to
 * rightViewIndex - 1, laid out left to right with no gaps.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public boolean mAlwaysOverrideTouch = true;
    protected ListAdapter mAdapter;
    private static final String TAG = HorizontalListView.class.getSimpleName();
    /**
     * Adapter position just left of the first child, so -1 means the first child is item 0;
     * fillLeft stops once it reaches -1.
     */
    protected int mLeftViewIndex = -1;
    /**
     * Scroll offset that the children were last positioned for; doLayout moves them by the
     * difference to mNextX and then copies mNextX here.
     */
    protected int mCurrentX;
    protected int mNextX = 0;
    /**
     * Total content width plus any centring padding; mMinX is the left padding used when centring,
     * so getMaxX measures the scrollable range as mMaxX - mMinX - width.
     */
    protected int mMaxX = 0;
    protected int mMinX = 0;
    /**
     * Left x of the first child, before mMinX is added; it goes negative as the first child
     * scrolls partly off the left edge.
     */
    protected int mDisplayOffset = 0;
    protected Scroller mScroller;
    private GestureDetector gestureDetector;
    private View.OnTouchListener externalTouchListener;
    private GestureDetector externalGestureDetector;
    /**
     * Children detached by removeOffscreenViews, handed back to the adapter as convertView when
     * filling.
     */
    private final Queue<View> mRemovedViewQueue = new LinkedList<>();
    private AdapterView.OnItemSelectedListener mOnItemSelected;
    private AdapterView.OnItemClickListener mOnItemClicked;
    private AdapterView.OnItemLongClickListener mOnItemLongClicked;
    private boolean dataChanged = false;
    private ScrollerFinishListener scrollerFinishListener;
    private OnScrollListener scrollListener;
    private boolean centerContent = false;
    /**
     * Number of adapter positions that one top-level child stands for in findTouchedChild;
     * setAdapter puts it back to 1.
     */
    private int itemsPerIndex = 1;
    /**
     * While true, the next updateEdgeIndices call only records the visible range and reports
     * nothing.
     */
    boolean initialIndexPending = true;
    /**
     * Width per adapter position; entries for items not yet measured hold an estimate taken from
     * the first measured child.
     */
    private final List<Integer> itemWidths = new ArrayList<>();
    private boolean touchEnabled = true;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; while set, doLayout holds back the
     * scroll-finish callback.
     */
    private boolean touchActive = false;
    /**
     * Current speed class; notifyFastFling and notifySlowFling fire only when this flips, so each
     * listener call marks one transition.
     */
    private boolean flingSlow = true;
    /**
     * Set by requestLayout and cleared at the end of onLayout, so repeated requests before the
     * next layout collapse into one.
     */
    private boolean layoutRequested = false;
    /**
     * Adapter position of the next item fillRight would append, one past the last child.
     */
    private int rightViewIndex = 0;
    private boolean scrollEnabled = true;
    /**
     * Right edge of the last child, saved just before the first child is removed from the left, so
     * fillViews can continue from there if every child was removed.
     */
    private int lastChildRight;
    private int leftmostIndexSeen = -1;
    private int rightmostIndexSeen = Integer.MAX_VALUE;
    /**
     * Pixels the offset may run past either bound; set to 100 dp by getParams.
     */
    private int overshootDistance;
    private boolean overshootEnabled = true;
    /**
     * When true, the next recordChildWidth first resizes itemWidths to the adapter count.
     */
    private boolean needsWidthRecompute = true;
    private final ViewConfiguration viewConfiguration;
    /**
     * The slow threshold (30x) sits below the fast one (50x), giving hysteresis: with a minimum
     * fling velocity of 50 px/s the class turns fast above 2500 and back to slow only below 1500.
     */
    private final int slowFlingThreshold;
    private final int fastFlingThreshold;
    /**
     * Posted while the Scroller runs; it runs after onLayout has cleared layoutRequested, so each
     * frame triggers a fresh layout pass.
     */
    private final Runnable requestLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            if (!touchEnabled) {
                return false;
            }
            // The DOWN also goes through the ViewGroup dispatch so children can show their pressed
            // state, then the running fling is stopped.
            dispatchTouchEventToSuperClass(e);
            return HorizontalListView.this.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (!touchEnabled) {
                return false;
            }
            // With scrolling off, the gesture is consumed but the offset does not move.
            if (!scrollEnabled) {
                return true;
            }
            return HorizontalListView.this.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Log.i(TAG, "onLongPress");
            Pair<Integer, View> touchedChild = findTouchedChild(e);
            if (touchedChild != null) {
                View view = touchedChild.second;
                int position = touchedChild.first;
                if (mOnItemLongClicked != null) {
                    mOnItemLongClicked.onItemLongClick(HorizontalListView.this, view, position, mAdapter
                            .getItemId(position));
                }
            }
        }

        // Compares raw screen coordinates with the child's on-screen rectangle, so it works for
        // views at any depth without converting between parent coordinate systems.
        private boolean isTouchInside(MotionEvent e, View child) {
            Rect bounds = new Rect();
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            int left = location[0];
            int right = left + child.getWidth();
            int top = location[1];
            int bottom = top + child.getHeight();
            bounds.set(left, top, right, bottom);
            return bounds.contains((int) e.getRawX(), (int) e.getRawY());
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            if (!touchEnabled) {
                return false;
            }
            if (!scrollEnabled) {
                return true;
            }
            // Locks the view so the offset does not change while onLayout is running.
            synchronized (HorizontalListView.this) {
                // Drags past an edge are damped in proportion to the overshoot space left: with
                // overshootDistance 300, minX 0 and mNextX -150, spilledOverX is 150 and
                // proportionOver 0.5, so a 20 px drag moves 10 px; at -300 the factor is 0 and the
                // drag stops.
                float proportionOver = 1;
                int minX = getMinX();
                if (mNextX < minX) {
                    float spilledOverX = mNextX + overshootDistance - minX;
                    proportionOver = spilledOverX / overshootDistance;
                } else {
                    int maxX = getMaxX();
                    if (mNextX > maxX) {
                        float spilledOverX = overshootDistance - mNextX + maxX;
                        proportionOver = spilledOverX / overshootDistance;
                    }
                }
                // distanceX is positive when the finger moves left, which raises the offset and
                // moves the content left; setNextX then caps the result at the overshoot limit.
                setNextX(mNextX + (int) (proportionOver * distanceX));
            }
            requestLayout();
            // Only drags report through OnScrollListener; flings and programmatic scrolls do not.
            notifyScroll();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.i(TAG, "onSingleTapConfirmed");
            // Fires only after the double-tap timeout, and the click listener is called before the
            // selection listener with the same position and id.
            Pair<Integer, View> touchedChild = findTouchedChild(e);
            if (touchedChild != null) {
                View view = touchedChild.second;
                int position = touchedChild.first;
                if (mOnItemClicked != null) {
                    mOnItemClicked.onItemClick(HorizontalListView.this, view, position, mAdapter.getItemId(position));
                }
                if (mOnItemSelected != null) {
                    mOnItemSelected.onItemSelected(HorizontalListView.this, view, position, mAdapter.getItemId(position));
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Forwards the UP to children so their own click handling sees the end of the tap.
            dispatchTouchEventToSuperClass(e);
            return super.onSingleTapUp(e);
        }

        // Each top-level child is cast to ViewGroup, and its direct children are the items.
        // position counts itemsPerIndex for each group passed and one per inner child scanned, so
        // with mLeftViewIndex 4 and itemsPerIndex 1, the first inner child of the third group
        // gives 5 + 2 = 7. Returns null if no group is hit, or if the hit group has no visible hit
        // child.
        private Pair<Integer, View> findTouchedChild(MotionEvent e) {
            int position = 0;
            for (int i = 0; i < getChildCount(); i++) {
                ViewGroup parent = (ViewGroup) getChildAt(i);
                if (isTouchInside(e, parent)) {
                    for (int j = 0; j < parent.getChildCount(); j++) {
                        View child = parent.getChildAt(j);
                        if (isTouchInside(e, child) && child.getVisibility() == VISIBLE) {
                            position = ((mLeftViewIndex + 1) * itemsPerIndex) + position;
                            return new Pair<>(position, child);
                        }
                        position++;
                    }
                    break;
                }
                position += itemsPerIndex;
            }
            return null;
        }
    };
    /**
     * onChanged keeps the scroll offset and rebuilds children on the next layout; onInvalidated
     * drops offset, widths and recycled views.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reset();
            invalidate();
            requestLayout();
        }
    };
    private SpeedListener speedListener;
    private IndexChangeListener indexChangeListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewConfiguration = ViewConfiguration.get(context);
        fastFlingThreshold = viewConfiguration.getScaledMinimumFlingVelocity() * 50;
        slowFlingThreshold = viewConfiguration.getScaledMinimumFlingVelocity() * 30;
        // resetViews creates the Scroller and GestureDetector before getParams sets
        // overshootDistance, which stays 0 until then.
        resetViews();
        getParams(context, attrs);
    }

    public void disableTouch() {
        touchEnabled = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // touchActive is tracked before the touchEnabled check, so the scroll-finish gating stays
        // correct even while touch is off.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchActive = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchActive = false;
            requestLayout();
        }
        if (!touchEnabled) {
            return false;
        }
        // The external detector and listener see every event first, and their return values are
        // ignored.
        if (externalGestureDetector != null) {
            externalGestureDetector.onTouchEvent(ev);
        }
        if (externalTouchListener != null) {
            externalTouchListener.onTouch(this, ev);
        }
        boolean handled = gestureDetector.onTouchEvent(ev);
        // After the finger lifts outside the bounds, the target jumps back to the nearest bound;
        // the next layout moves there in one step, not through the Scroller.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            int minX = getMinX();
            if (mCurrentX < minX) {
                mNextX = minX;
                requestLayout();
            } else {
                int maxX = getMaxX();
                if (mCurrentX > maxX) {
                    mNextX = maxX;
                    requestLayout();
                }
            }
        }
        return handled;
    }

    public void enableTouch() {
        touchEnabled = true;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public int getFirstVisiblePosition() {
        // mLeftViewIndex is one position left of the first child.
        return mLeftViewIndex + 1;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    public boolean isOvershootEnabled() {
        return overshootEnabled;
    }

    public synchronized boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public void requestLayout() {
        // Calls between one request and the next onLayout are dropped.
        if (!layoutRequested) {
            layoutRequested = true;
            super.requestLayout();
        }
    }

    /**
     * x is an absolute offset; the Scroller animates from mNextX toward it over its default
     * duration, and doLayout feeds each step through setNextX.
     */
    public synchronized void scrollTo(int x) {
        mScroller.startScroll(mNextX, 0, x - mNextX, 0);
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        // The adapter must not be null, since the observer is registered on it directly.
        mAdapter.registerDataSetObserver(mDataObserver);
        itemsPerIndex = 1;
        reset();
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClicked = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClicked = listener;
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mOnItemSelected = listener;
    }

    public void setOnScrollerFinishListener(ScrollerFinishListener onScrollerFinishListener) {
        scrollerFinishListener = onScrollerFinishListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    public void setExternalGestureListener(GestureDetector listener) {
        externalGestureDetector = listener;
    }

    public void setIndexChangeListener(IndexChangeListener onIndexChangeListener) {
        Log.i(TAG, "setIndexChangeListener:" + onIndexChangeListener);
        indexChangeListener = onIndexChangeListener;
    }

    public void setExternalTouchListener(OnTouchListener listener) {
        externalTouchListener = listener;
    }

    /**
     * The helper's detector becomes the external detector, so it sees every event and can record
     * the gesture kind, and the helper also replaces any earlier finish listener.
     */
    public void setOnFlingFinishHelper(OnFlingFinishHelper flingFinishHelper) {
        externalGestureDetector = flingFinishHelper.gestureDetector;
        scrollerFinishListener = flingFinishHelper;
    }

    public void setOvershootEnabled(boolean useSlide) {
        overshootEnabled = useSlide;
    }

    public synchronized void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public void setSelection(int position) {
        // Nothing to do here
    }

    public void setSpeedListener(SpeedListener listener) {
        speedListener = listener;
    }

    protected boolean dispatchTouchEventToSuperClass(MotionEvent e) {
        if (!touchEnabled) {
            return false;
        }
        return super.dispatchTouchEvent(e);
    }

    protected boolean onDown(MotionEvent e) {
        mScroller.forceFinished(true);
        return true;
    }

    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (HorizontalListView.this) {
            // Velocity is negated because a rightward fling (positive velocityX) must lower the
            // offset; the fling's end point is bounded to the scroll range, with no overshoot.
            mScroller.fling(mNextX, 0, (int) -velocityX, 0, getMinX(), getMaxX(), 0, 0);
        }
        requestLayout();
        return true;
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right,
                                         int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // layoutRequested is cleared only after doLayout, so requestLayout calls made during
        // doLayout are dropped, which is why doLayout continues an animation by posting a
        // runnable.
        doLayout();
        layoutRequested = false;
    }

    private void notifyScroll() {
        if (scrollListener != null) {
            // Reports the first and last visible adapter positions.
            scrollListener.onScroll(HorizontalListView.this, mLeftViewIndex + 1, rightViewIndex - 1);
        }
    }

    private void forceLayoutChildren(ViewGroup child) {
        // Only nested ViewGroups are marked for layout, so a recycled view re-measures its whole
        // container tree for new content.
        for (int childIndex = 0, count = child.getChildCount(); childIndex < count; childIndex++) {
            View nextChild = child.getChildAt(childIndex);
            if (nextChild instanceof ViewGroup) {
                nextChild.forceLayout();
                forceLayoutChildren((ViewGroup) nextChild);
            }
        }
    }

    /**
     * viewPos 0 prepends and -1 appends; missing layout params default to MATCH_PARENT, and
     * AT_MOST specs cap the child at the visible width and the list height.
     */
    private void addAndMeasureChild(final View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (child instanceof ViewGroup) {
            forceLayoutChildren((ViewGroup) child);
        }
        addViewInLayout(child, viewPos, params, true);
        child.forceLayout();
        child.measure(
                MeasureSpec.makeMeasureSpec(getVisibleAreaWidth(),
                        MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    protected void doLayout() {
        if (mAdapter != null) {
            // mMaxX is 0 only before any width is recorded, so centring offsets are set up once,
            // before filling.
            if (centerContent && mMaxX == 0) {
                initCenterOffsets();
            }
            // Rebuilds from item 0 but keeps the offset. resetViews zeroes mCurrentX, so this
            // pass's dx is minus the old offset: fillRight appends items until they reach offset
            // plus width, and positionItems shifts them all left by the offset. Items left fully
            // off-screen are removed on the next pass.
            if (dataChanged) {
                int offset = mCurrentX;
                resetViews();
                removeAllViewsInLayout();
                mNextX = offset;
                needsWidthRecompute = true;
                dataChanged = false;
            }
            // computeScrollOffset is true while a fling or scrollTo is animating; the current
            // position becomes the target, capped by setNextX.
            if (mScroller.computeScrollOffset()) {
                setNextX(mScroller.getCurrX());
                float velocity = mScroller.getCurrVelocity();
                if (flingSlow) {
                    if (velocity > fastFlingThreshold) {
                        //fast mode
                        Log.i(TAG, "FLING!!!!!!!!!!v:" + velocity + " minimumFlingVelocity:" + fastFlingThreshold);
                        notifyFastFling();
                    }
                } else {
                    if (velocity < slowFlingThreshold) {
                        //slow mode
                        notifySlowFling();
                    }
                }
            }
            int minX = getMinX();
            int maxX = getMaxX();
            // At or past either edge, the Scroller is stopped and slow is reported. Without
            // overshoot the target is clamped; with it, the overshoot stays until the finger
            // lifts.
            if (mNextX <= minX) {
                if (!overshootEnabled) {
                    mNextX = minX;
                }
                mScroller.forceFinished(true);
                notifySlowFling();
            } else if (mNextX >= maxX) {
                if (!overshootEnabled) {
                    mNextX = maxX;
                }
                mScroller.forceFinished(true);
                notifySlowFling();
            }
            // dx is positive when content moves right. Views are removed first so the fill can
            // reuse them, and both use dx to judge positions after the move, before positionItems
            // applies it.
            int dx = mCurrentX - mNextX;
            removeOffscreenViews(dx);
            fillViews(dx);
            positionItems(mCurrentX - mNextX);
            mCurrentX = mNextX;
            if (!mScroller.isFinished()) {
                // Keeps stepping the animation, one layout pass per posted run.
                post(requestLayoutRunnable);
            } else {
                // Fires on every layout pass outside a touch in which the Scroller is finished,
                // not just once per fling.
                if (!dataChanged && !touchActive && scrollerFinishListener != null) {
                    // Held back while a finger is down, so a drag that pauses does not count as
                    // finished.
                    scrollerFinishListener.onScrollFinish();
                }
            }
        }
    }

    private void fillViews(int dx) {
        // The right side is filled first; if every child was removed, lastChild is null and
        // filling resumes from lastChildRight, for example 1200 with dx -2000 after a long fling.
        View lastChild = getChildAt(getChildCount() - 1);
        int rightEdge = lastChild == null ? 0 : lastChild.getRight();
        if (rightEdge == 0) {
            rightEdge = lastChildRight;
        }
        fillRight(rightEdge, dx);
        View firstChild = getChildAt(0);
        int leftEdge = firstChild == null ? 0 : firstChild.getLeft();
        fillLeft(leftEdge, dx);
        // The visible range is reported after both fills, as adapter positions.
        updateEdgeIndices(mLeftViewIndex + 1, rightViewIndex - 1);
    }

    private void fillLeft(int leftEdge, int dx) {
        // Keeps prepending while a gap would remain at the left after the move, lowering
        // mDisplayOffset by each width so the existing children keep their x.
        while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
            View nextView = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(nextView, 0);
            int nextViewWidth = nextView.getMeasuredWidth();
            leftEdge -= nextViewWidth;
            recordChildWidth(mLeftViewIndex, nextViewWidth);
            mLeftViewIndex--;
            mDisplayOffset -= nextView.getMeasuredWidth();
        }
    }

    private void fillRight(int rightEdge, int dx) {
        // Keeps appending until the right edge after the move reaches the view's width or the
        // adapter runs out of items.
        while (rightEdge + dx < getWidth() && rightViewIndex < mAdapter.getCount()) {
            View nextView = mAdapter.getView(rightViewIndex, mRemovedViewQueue.poll(), this);
            Log.i(TAG, "queue size:" + mRemovedViewQueue.size());
            addAndMeasureChild(nextView, -1);
            int nextViewWidth = nextView.getMeasuredWidth();
            rightEdge += nextViewWidth;
            recordChildWidth(rightViewIndex, nextViewWidth);
            rightViewIndex++;
        }
    }

    private int getMinX() {
        return 0;
    }

    private int getMaxX() {
        // For example, mMaxX 3000, mMinX 0 and width 1080 give 1920; the result is 0 when the
        // content fits.
        return Math.max(mMaxX - mMinX - getVisibleAreaWidth(), 0);
    }

    protected int getVisibleAreaWidth() {
        return getWidth();
    }

    protected void getParams(Context context, AttributeSet attrs) {
        // overshootDistance is 100 dp in pixels, so a density of 2.0 gives 200.
        float scaleFactor = context.getResources().getDisplayMetrics().density;
        overshootDistance = (int) (scaleFactor * 100);
    }

    /**
     * Reports the index that left the screen only when the range moved by exactly one at that
     * edge: going from 3..7 to 4..8 reports 3, and from 3..7 to 2..6 reports 7. Jumps of more than
     * one in a single pass report nothing.
     */
    private void updateEdgeIndices(int left, int right) {
        if (initialIndexPending) {
            leftmostIndexSeen = left;
            rightmostIndexSeen = right;
            initialIndexPending = false;
        }
        if (leftmostIndexSeen == left - 1) {
            Log.i(TAG, "OUT FROM LEFT:" + leftmostIndexSeen);
            if (indexChangeListener != null) {
                indexChangeListener.onSomeIndexRemoved(leftmostIndexSeen);
            } else {
                Log.i(TAG, "indexChangeListener is null");
            }
        }
        if (right == rightmostIndexSeen - 1) {
            Log.i(TAG, "OUT FROM Right:" + rightmostIndexSeen);
            if (indexChangeListener != null) {
                indexChangeListener.onSomeIndexRemoved(rightmostIndexSeen);
            } else {
                Log.i(TAG, "indexChangeListener is null");
            }
        }
        leftmostIndexSeen = left;
        rightmostIndexSeen = right;
    }

    /**
     * Resizes itemWidths to the adapter count. Trailing entries are removed and their widths
     * subtracted; new entries are all assumed to be childWidth, and recordChildWidth corrects them
     * later. The target is then clamped to the new bounds without overshoot.
     */
    private void updateWidthTotals(int childWidth) {
        int oldMaxX = mMaxX;
        int targetWidth = getVisibleAreaWidth();
        while (itemWidths.size() > mAdapter.getCount()) {
            int itemWidth = itemWidths.remove(itemWidths.size() - 1);
            mMaxX -= itemWidth;
            if (centerContent) {
                if (oldMaxX > targetWidth) {
                    if (mMaxX < targetWidth) {
                        int offset = (targetWidth - mMaxX) / 2;
                        mMaxX += offset;
                        mMinX += offset;
                    }
                } else {
                    int leftoverSpace = itemWidth / 2;
                    mMaxX += leftoverSpace;
                    mMinX += leftoverSpace;
                }
            }
        }
        while (itemWidths.size() < mAdapter.getCount()) {
            itemWidths.add(childWidth);
            mMaxX += childWidth;
            // While centring content narrower than the view, each new item takes half its width
            // from each side: with width 1000 and both bounds at 500, adding 200 gives mMaxX 600
            // and mMinX 400.
            if (centerContent && oldMaxX < targetWidth) {
                if (mMaxX - mMinX >= targetWidth) {
                    mMaxX -= mMinX;
                    mMinX = 0;
                } else {
                    mMaxX -= (childWidth / 2);
                    mMinX -= (childWidth / 2);
                }
            }
        }
        if (mNextX < getMinX()) {
            mNextX = getMinX();
        } else if (mNextX > getMaxX()) {
            mNextX = getMaxX();
        }
        if (oldMaxX > mMaxX) {
            // When the content shrinks, the Scroller is restarted at the clamped offset with zero
            // velocity and the new bounds.
            mScroller.fling(mNextX, 0, 0, 0, getMinX(), getMaxX(), 0, 0);
        }
    }

    private synchronized void resetViews() {
        mLeftViewIndex = -1;
        rightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        Context context = getContext();
        // A new Scroller discards any running animation; in layout-editor previews the gesture
        // detector is not created.
        mScroller = new Scroller(context);
        if (!isInEditMode()) {
            gestureDetector = new GestureDetector(getContext(), gestureListener);
        }
    }

    protected void positionItems(int dx) {
        if (getChildCount() > 0) {
            mDisplayOffset += dx;
            // Children sit edge to edge from mDisplayOffset + mMinX: with -50, 0 and widths of
            // 300, their lefts are -50, 250 and 550.
            int left = mDisplayOffset + mMinX;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    private void removeOffscreenViews(int dx) {
        View child = getChildAt(0);
        boolean saveLastRight = false;
        lastChildRight = 0;
        // Each child that will be wholly left of the view is recycled, and mDisplayOffset grows by
        // its width so the remaining children keep their x.
        while (child != null && child.getRight() + dx <= 0) {
            if (!saveLastRight) {
                saveLastRight = true;
                lastChildRight = getChildAt(getChildCount() - 1).getRight();
            }
            mDisplayOffset += child.getMeasuredWidth();
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Children that will lie wholly past the right edge are recycled, and rightViewIndex drops
        // so the run of positions stays contiguous.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private synchronized void reset() {
        resetViews();
        removeAllViewsInLayout();
        requestLayout();
        lastChildRight = 0;
        itemWidths.clear();
        mMaxX = 0;
        mMinX = 0;
        needsWidthRecompute = true;
        // Emptying the recycle queue means views from the previous adapter are never offered to
        // the new one as convertView.
        mRemovedViewQueue.clear();
    }

    private void recordChildWidth(int childIndex, int childWidth) {
        // The first width measured after a reset or data change also serves as the estimate for
        // every position that has no entry yet.
        if (needsWidthRecompute) {
            needsWidthRecompute = false;
            updateWidthTotals(childWidth);
        }
        // Replaces the stored width with the measured one and applies the difference: when not
        // centring, an estimate of 200 measured as 260 adds 60 to mMaxX. When centring, the
        // difference is split across both sides, and a negative mMinX is folded back into mMaxX.
        if (childIndex < itemWidths.size() && childIndex >= 0) {
            int existingWidth = itemWidths.get(childIndex);
            itemWidths.set(childIndex, childWidth);
            int widthDiff = childWidth - existingWidth;
            if (centerContent) {
                mMaxX += widthDiff / 2;
                mMinX -= widthDiff / 2;
                if (mMinX < 0) {
                    mMaxX -= mMinX;
                    mMinX = 0;
                }
            } else {
                mMaxX += widthDiff;
            }
        }
    }

    private void notifyFastFling() {
        if (flingSlow) {
            flingSlow = false;
            if (speedListener != null) {
                speedListener.onFast();
            }
        }
    }

    private void notifySlowFling() {
        if (!flingSlow) {
            Log.i(TAG, "!!!!!!!!!!Slow hit edge minimumFlingVelocity:" + fastFlingThreshold);
            flingSlow = true;
            if (speedListener != null) {
                speedListener.onSlow();
            }
        }
    }

    protected void setNextX(int newX) {
        if (newX < getMinX()) {
            // Allows the offset past a bound by up to overshootDistance: with 200 and maxX 1920, a
            // new value of 2300 becomes 2120 and -500 becomes -200.
            int restrictedX = overshootEnabled ? getMinX() - overshootDistance : getMinX();
            if (newX < restrictedX) {
                newX = restrictedX;
            }
        } else {
            int restrictedX = overshootEnabled ? getMaxX() + overshootDistance : getMaxX();
            if (newX > restrictedX) {
                newX = restrictedX;
            }
        }
        mNextX = newX;
    }

    private void initCenterOffsets() {
        if (centerContent) {
            // Both bounds start at the centre, so empty content is a zero-width span in the middle
            // of the view.
            mMaxX = getVisibleAreaWidth() / 2;
            mMinX = mMaxX;
        }
    }

    public interface ScrollerFinishListener {
        /**
         * Called from doLayout on every pass that ends with the Scroller idle and no finger down,
         * so it can repeat many times.
         */
        void onScrollFinish();
    }

    public interface OnScrollListener {
        void onScroll(HorizontalListView parent, int firstVisibleIndex, int lastVisibleIndex);
    }

    /**
     * Told when a fling's speed crosses into the fast or the slow class.
     */
    public interface SpeedListener {
        /**
         * Called when a fling's velocity rises above fastFlingThreshold while in the slow class.
         */
        void onFast();

        /**
         * Called when velocity drops below slowFlingThreshold, or when the offset reaches an edge,
         * while in the fast class.
         */
        void onSlow();
    }

    /**
     * Told the index of an item that has just left the visible range at either edge.
     */
    public interface IndexChangeListener {
        /**
         * The index is an adapter position, the one just outside the new visible range.
         */
        void onSomeIndexRemoved(int index);
    }

    /**
     * Its own GestureDetector records the kind of the last gesture, and onScrollFinish runs the
     * callback only when that gesture was a drag or a fling, so a tap after a scroll does not
     * count.
     */
    public static abstract class OnFlingFinishHelper extends GestureDetector.SimpleOnGestureListener implements ScrollerFinishListener {
        private final Context context;
        private String scrollState;
        private final GestureDetector gestureDetector;

        public OnFlingFinishHelper(Context context) {
            this.context = context;
            scrollState = "";
            gestureDetector = new GestureDetector(this.context, this);
        }

        public abstract void onFlingFinishCallback();

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scrollState = "fling";
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollState = "scroll";
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            scrollState = "press";
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            scrollState = "tapup";
            return false;
        }

        @Override
        public void onScrollFinish() {
            if (scrollState.equals("fling") || scrollState.equals("scroll")) { // makes sure the scroller finishing is a result of a fling or a scroll
                // Cleared before the callback, so the repeated onScrollFinish calls from later
                // idle layout passes do not run it again.
                scrollState = "";
                onFlingFinishCallback();
            }

        }
    }
}
