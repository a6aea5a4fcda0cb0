package com.syrino.android.views.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * RecyclerView inside a ScrollView. It takes over vertical drags once the ScrollView has reached
 * its bottom and hands them back when the list is at its own top.
 */
public class NestedRecyclerView extends RecyclerView
{
    private float lastTouchY;

    public NestedRecyclerView(Context context)
    {
        super(context);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void attachToScrollView(ScrollView parentScrollView)
    {
        // Both listeners return true, so they consume every event they see.
        parentScrollView.setOnTouchListener((view, event) -> dispatchScrolledTouch(parentScrollView, view, event));
        NestedRecyclerView.this.setOnTouchListener((view, event) -> handleNestedTouch(parentScrollView, view, event));
    }

    // once the scrollview can't scroll further down, move events go to this list instead
    final boolean dispatchScrolledTouch(ScrollView parentScrollView, View scrolledView, MotionEvent motionEvent)
    {
        int action = motionEvent.getAction();
        switch (action)
        {
            case MotionEvent.ACTION_MOVE:
                if (!parentScrollView.canScrollVertically(1))
                {
                    NestedRecyclerView.this.onTouchEvent(motionEvent);
                    break;
                }
                // fall through
            default:
                scrolledView.onTouchEvent(motionEvent);
                break;
        }

        return true;
    }

    // dynamic touch recepient hand off so that the appropriate view can scroll
    boolean handleNestedTouch(ScrollView parentScrollView, View scrolledView, MotionEvent event)
    {
        int action = event.getAction();

        // Don't handle this event if we're not at the end of the scrollview

        if (!parentScrollView.canScrollVertically(1))
        {
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = event.getY();
                    // At the bottom of the ScrollView, the ScrollView is stopped from
                    // intercepting, so this list receives the drag.
                    parentScrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP: // allow the parent to intercept move events when the user lets go
                    parentScrollView.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float yMoved = event.getY() - lastTouchY;
                    // A finger moving down with the list already at its top returns interception
                    // to the ScrollView so it can scroll up. lastTouchY is set only by a down
                    // received while at the bottom.
                    if (yMoved > 0
                            && !NestedRecyclerView.this.canScrollVertically(-1)) // if we can't scroll
                    {
                        parentScrollView.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
        }

        // handle the item touch
        scrolledView.onTouchEvent(event);
        return true;
    }
}
