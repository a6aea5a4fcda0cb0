package com.syrino.android.views.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.presenters.asset.FontLoader;
import com.syrino.android.views.callbacks.SingleClickListener;

/**
 * TextView in the app's Lato fonts that can render the app's HTML subset with clickable links.
 */
public class CustomTextView extends TextView
{
    private OnClickListener onClickListener;

    public CustomTextView(Context context)
    {
        super(context);
        applyFont(this);
    }

    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyFont(this);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyFont(this);
    }

    /**
     * Swaps the view's typeface for the loaded Lato font of the same weight: "bold" for a bold
     * style (android:textStyle), "regular" otherwise. In a layout editor nothing is loaded, so
     * the view keeps the system font there.
     */
    static void applyFont(TextView view)
    {
        if (view.isInEditMode())
        {
            return;
        }
        Typeface current = view.getTypeface();
        int style = current == null ? Typeface.NORMAL : current.getStyle();
        view.setTypeface(FontLoader.getInstance().getFontByName((style & Typeface.BOLD) != 0 ? "bold" : "regular"), style);
    }

    /**
     * Clicks are wrapped in a SingleClickListener, so a tap within 800 ms of the last accepted
     * one, or of a link tap (see HtmlUtil), is dropped.
     */
    @Override
    public void setOnClickListener(OnClickListener l)
    {
        onClickListener = l == null ? null : new SingleClickListener(l);
        super.setOnClickListener(onClickListener);
    }

    public OnClickListener getOnClickListener()
    {
        return onClickListener;
    }

    /**
     * Shows the HTML with the current community's link colour. Taps on plain text go to the
     * click listener set before this call, taps on links open them.
     */
    public void setTextAsHtml(String text)
    {
        HtmlUtil.setHtmlToTextView(this, text, onClickListener);
    }

    /**
     * whiteLinks draws the links in translucent white, for dark backgrounds.
     */
    public void setTextAsHtml(String text, boolean whiteLinks)
    {
        HtmlUtil.setHtmlToTextView(this, text, onClickListener, whiteLinks);
    }

    /**
     * With clickEnabled false the view does not take over touches, so its links do not open.
     */
    public void setTextAsHtml(String text, boolean whiteLinks, boolean clickEnabled)
    {
        HtmlUtil.setHtmlToTextView(this, text, onClickListener, whiteLinks, clickEnabled);
    }
}
