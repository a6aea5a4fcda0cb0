/*
 * Copies a Bitmap's pixels, width and height into plain fields so that the image can pass through
 * Java serialization, and rebuilds an ARGB_8888 Bitmap from them.
 */
package com.syrino.android.models.data;

import android.graphics.Bitmap;

import java.io.Serializable;

public class SerializableBitmap implements Serializable
{
    private final int[] pixels;
    private final int   width;
    private final int   height;

    public SerializableBitmap(Bitmap bitmap)
    {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[ width * height ];
        // Passing width as the stride packs the rows with no gaps, matching the width by height
        // array size.
        bitmap.getPixels( pixels, 0, width, 0, 0, width, height );
    }

    public Bitmap getBitmap()
    {
        return Bitmap.createBitmap( pixels, width, height, Bitmap.Config.ARGB_8888 );
    }
}
