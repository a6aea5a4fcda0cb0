/*
 * Gson-mapped chat message with an author, a type string, plain and HTML text and two image URLs;
 * the -1 default id marks it empty.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

public class MessageData extends JsonData
{
    @SerializedName("id") public long id = -1;
    @SerializedName("type") public String type = "";
    @SerializedName("user") public MemberData user = new MemberData();
    @SerializedName("created_at") public String createdAt = "";

    // Text
    @SerializedName("text") public String text = "";
    @SerializedName("html_text") public String htmlText = "";

    // Picture
    @SerializedName("image_url") public String thumbnailUrl = "";
    /**
     * The JSON key "link" fills this field.
     */
    @SerializedName("link") public String fullImagUrl = "";

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
