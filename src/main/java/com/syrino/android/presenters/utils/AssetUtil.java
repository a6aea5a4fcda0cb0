/*
 * Compresses a bitmap to JPEG and returns it as Base64 text, for example to send image data as a
 * string.
 */
package com.syrino.android.presenters.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class AssetUtil
{
    private static final String TAG = AssetUtil.class.getSimpleName();

    public static String generateEncodedFileData( Bitmap bitmap )
    {
        String encodedImage = "";

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality and keeps the most detail.
        bitmap.compress( Bitmap.CompressFormat.JPEG, 100, baos );

        byte[] byteArray = baos.toByteArray();

        try
        {
            encodedImage = Base64.encodeToString( byteArray, Base64.DEFAULT );
        } catch( OutOfMemoryError error )
        {
            Log.e( TAG, "fail to generate encoded image", error );
        }
        return encodedImage;
    }
}
