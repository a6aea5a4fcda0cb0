package com.syrino.android.views.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.syrino.android.contexts.MBApplication;

import org.apache.commons.lang3.StringUtils;

/**
 * Static view shortcuts. Resources come from MBApplication, so they work once the application has
 * started.
 */
public final class ViewHelper
{
    private ViewHelper()
    {
    }

    public static void showViews(View... views)
    {
        setVisibility(View.VISIBLE, views);
    }

    /**
     * Removed views are GONE: they take no room in the layout until shown again.
     */
    public static void removeViews(View... views)
    {
        setVisibility(View.GONE, views);
    }

    private static void setVisibility(int visibility, View... views)
    {
        for (View view : views)
        {
            view.setVisibility(visibility);
        }
    }

    public static void setOnclickToViews(View.OnClickListener listener, View... views)
    {
        for (View view : views)
        {
            view.setOnClickListener(listener);
        }
    }

    public static void tagViews(Object tag, View... views)
    {
        for (View view : views)
        {
            view.setTag(tag);
        }
    }

    /**
     * Sets the given margins, in pixels; a null keeps that margin as it is.
     */
    public static void alterMargins(View view, Integer left, Integer top, Integer right, Integer bottom)
    {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left != null ? left : params.leftMargin,
                          top != null ? top : params.topMargin,
                          right != null ? right : params.rightMargin,
                          bottom != null ? bottom : params.bottomMargin);
        view.setLayoutParams(params);
    }

    public static int getColor(int colorRes)
    {
        return MBApplication.getResource().getColor(colorRes);
    }

    /**
     * The dimension in whole pixels.
     */
    public static int getDimen(int dimenRes)
    {
        return MBApplication.getResource().getDimensionPixelSize(dimenRes);
    }

    public static Drawable getDrawable(int drawableRes)
    {
        return MBApplication.getResource().getDrawable(drawableRes);
    }

    /**
     * Parses a server colour string such as "#3366CC". A blank or unreadable string gives 0, a
     * fully transparent colour.
     */
    public static int parseColor(String color)
    {
        if (StringUtils.isBlank(color))
        {
            return Color.TRANSPARENT;
        }
        try
        {
            return Color.parseColor(color.trim());
        }
        catch (IllegalArgumentException e)
        {
            return Color.TRANSPARENT;
        }
    }

    /**
     * Scales the red, green and blue parts by factor and keeps the alpha: 0.7f gives a colour 30%
     * darker.
     */
    public static int darkerColor(int color, float factor)
    {
        return Color.argb(Color.alpha(color),
                          Math.round(Color.red(color) * factor),
                          Math.round(Color.green(color) * factor),
                          Math.round(Color.blue(color) * factor));
    }
}
