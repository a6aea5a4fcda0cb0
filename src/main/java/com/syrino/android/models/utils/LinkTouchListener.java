/*
 * Single shared touch listener that passes every event to HtmlUtil.handleTextViewTouch and returns
 * its result as the consumed flag.
 */
package com.syrino.android.models.utils;

import android.view.MotionEvent;
import android.view.View;

final class LinkTouchListener implements View.OnTouchListener
{
    private static final LinkTouchListener INSTANCE = new LinkTouchListener();

    private LinkTouchListener()
    {
    }

    public static View.OnTouchListener getInstance()
    {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return HtmlUtil.handleTextViewTouch(v, event);
    }
}
