/*
 * Request body for uploading an image. It wraps the bitmap in an AssetBody named asset.jpg and
 * adds a style, a main-image flag and a fixed content kind of image_file.
 */
package com.syrino.android.models.json.body;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public class ImageUploadBody
{
    @SerializedName("content_kind") public String contentKind = "image_file";
    @SerializedName("asset_style") public String assetStyle;
    @SerializedName("asset") public AssetBody assetBody;
    @SerializedName("is_main_image") public boolean isMainImage;

    public ImageUploadBody(String assetStyle, Bitmap image, boolean isMainImage)
    {
        this.assetStyle = assetStyle;
        assetBody = new AssetBody("asset.jpg", image);
        this.isMainImage = isMainImage;
    }
}
