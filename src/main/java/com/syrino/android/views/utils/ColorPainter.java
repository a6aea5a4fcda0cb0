package com.syrino.android.views.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syrino.android.views.populators.GeneralViewPopulator;

/**
 * Recolours images, shapes and spinners. Drawables are mutated first, so a shared drawable
 * resource keeps its colour in every other view that uses it.
 */
public final class ColorPainter
{
    private ColorPainter()
    {
    }

    /**
     * Tints the image with the colour resource.
     */
    public static void paint(ImageView imageView, int colorRes)
    {
        imageView.setColorFilter(ViewHelper.getColor(colorRes), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Fills the shape with the colour resource.
     */
    public static void paint(GradientDrawable drawable, int colorRes)
    {
        drawable.mutate();
        drawable.setColor(ViewHelper.getColor(colorRes));
    }

    /**
     * Fills the shape with a server colour string, such as a community's background colour.
     */
    public static void paint(GradientDrawable drawable, String color)
    {
        drawable.mutate();
        drawable.setColor(ViewHelper.parseColor(color));
    }

    /**
     * Sets a colour value, not a resource, on the drawable.
     */
    public static void paintColor(ColorDrawable drawable, int color)
    {
        drawable.mutate();
        drawable.setColor(color);
    }

    public static void paintLoadingProgressBar(ProgressBar progressBar, int colorRes)
    {
        GeneralViewPopulator.populateSpinner(progressBar, colorRes);
    }
}
