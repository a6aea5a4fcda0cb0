/*
 * Request body for an uploaded file. Gson serializes the file name, the string AssetUtil produces
 * from the bitmap, and a MIME type that defaults to JPEG.
 */
package com.syrino.android.models.json.body;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.presenters.utils.AssetUtil;

public class AssetBody
{
    @SerializedName("file") public String file;
    @SerializedName("file_name") public String fileName;
    @SerializedName("mime_type") public String mimeType = "image/jpeg";

    public AssetBody(String fileName, Bitmap image)
    {
        this.fileName = fileName;
        // The bitmap is encoded once, here, so later changes to it never reach the file field.
        file = AssetUtil.generateEncodedFileData(image);
    }
}
