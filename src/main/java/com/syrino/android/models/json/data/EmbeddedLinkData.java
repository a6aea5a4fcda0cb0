/*
 * Deserialized link preview: title, URL, description, favicon, provider, image and media type,
 * plus a video flag.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 *     JSON data for embedded link.
 * </p>
 *
 */
public class EmbeddedLinkData extends JsonData
{
    @SerializedName("id") public long id = -1;
    @SerializedName("title") public String title = "";
    @SerializedName("url") public String url = "";
    @SerializedName("description") public String description = "";
    @SerializedName("favicon_url") public String faviconUrl = "";
    @SerializedName("provider_name") public String providerName = "";
    @SerializedName("image_url") public String imageUrl = "";
    @SerializedName("is_video") public boolean isVideo;
    @SerializedName("media_type") public String mediaType = "";

    @Override
    public boolean isEmpty()
    {
        // The default id is -1, so a comment without an embedded link gets an instance for which
        // this returns true.
        return id < 0;
    }
}
