/*
 * Deserialized image or video asset with its URL, original file name and metadata.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 *     JSON data for asset - an image or a video.
 * </p>
 *
 */
public class AssetData extends JsonData
{
    @SerializedName("id") public long id = -1;
    @SerializedName("asset_url") public String assetUrl = "";
    @SerializedName("original_filename") public String originalFileName = "";
    @SerializedName("metadata") public Metadata metadata = new Metadata();

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }

    /**
     * Metadata judges emptiness by its content kind, independently of the outer asset's id check,
     * so a valid asset can carry empty metadata.
     */
    public static class Metadata extends JsonData
    {
        /**
         * This is false when the key is absent.
         */
        @SerializedName("is_main_image") public boolean isMainImage;
        @SerializedName("content_kind") public String contentKind = "";

        @Override
        public boolean isEmpty()
        {
            return contentKind.isEmpty();
        }
    }
}
