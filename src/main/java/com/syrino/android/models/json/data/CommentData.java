/*
 * Deserialized comment with its author, cheer count and embedded link.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 *     JSON data for comment.
 * </p>
 *
 */
public class CommentData extends JsonData
{
    @SerializedName("id") public long id = -1;
    @SerializedName("created_at") public String createdAt = "";
    @SerializedName("text") public String text = "";
    @SerializedName("image_url") public String imageUrl = "";
    @SerializedName("user") public MemberData user = new MemberData();
    @SerializedName("cheer_count") public int cheerCount;
    /**
     * Defaults to an empty link whose id is -1, so a comment without embedded_link still gives a
     * non-null object whose isEmpty returns true.
     */
    @SerializedName("embedded_link") public EmbeddedLinkData embeddedLink = new EmbeddedLinkData();

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
