/*
 * Request body for posting a comment's text, with an optional embedded link id.
 */
package com.syrino.android.models.json.body;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 *     Body for creating a comment.
 * </p>
 *
 */
public class CommentBody
{
    @SerializedName("text") public String text;
    @SerializedName("cheer_count") public String cheerCount = "0";
    /**
     * This is a boxed Long, so the one-argument constructor leaves it null, and Gson omits null
     * fields by default.
     */
    @SerializedName("embedded_link_id") public Long linkId;

    public CommentBody(String text)
    {
        this.text = text;
    }

    public CommentBody(String text, long linkId)
    {
        this.text = text;
        this.linkId = linkId;
    }
}
