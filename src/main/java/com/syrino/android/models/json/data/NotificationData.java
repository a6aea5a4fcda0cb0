/*
 * Gson-mapped notification with text, avatar, link, activity time and read flag; its id is a
 * string, and only an empty id marks it empty.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

public class NotificationData extends JsonData
{
    @SerializedName("id") public String id = "";
    @SerializedName("text") public String text = "";
    @SerializedName("avatar_url") public String avatartUrl = "";
    @SerializedName("link") public String link = "";
    @SerializedName("last_activity_at") public String lastActivityAt = "";
    @SerializedName("is_read") public boolean isRead;

    @Override
    public boolean isEmpty() {
        return id.isEmpty();
    }
}
