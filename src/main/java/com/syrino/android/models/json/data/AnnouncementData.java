package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

/**
 * A message from the host. postData stays empty unless the message is about a post (an event).
 */
public class AnnouncementData extends JsonData
{
    @SerializedName("post") public PostData postData = new PostData();
    @SerializedName("text") public String text = "";
    @SerializedName("creator") public MemberData creator = new MemberData();
    @SerializedName("created_at") public String createdAt = "";

    @Override
    public boolean isEmpty()
    {
        return text.isEmpty();
    }
}
