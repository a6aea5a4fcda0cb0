/*
 * Deserialized circle that can also be built from a TagData, which copies only the tag's id, name
 * and color.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 *     JSON data for circle.
 * </p>
 *
 */
public class CircleData extends JsonData
{
    public static final String SECRET = "secret";
    public static final String PRIVATE = "private";

    @SerializedName("id") public int id = -1;
    @SerializedName("updated_at") public String updatedAt = "";
    @SerializedName("name") public String name = "";
    @SerializedName("subtitle") public String subtitle = "";
    /**
     * Absent is_public reads as not public.
     */
    @SerializedName("is_public") public boolean isPublic = false;
    @SerializedName("background_image_url") public String bgImageUrl = "";
    @SerializedName("avatar_url") public String avatarUrl = "";
    @SerializedName("color") public String bgColor = "";
    @SerializedName("created_at") public String createdAt = "";
    @SerializedName("description") public String description = "";
    @SerializedName("member_count") public int memberCount;
    @SerializedName("has_pending_invite_request") public boolean hasPendingInviteRequest;
    @SerializedName("is_member") public boolean isMember;
    @SerializedName("privacy") public String privacy = "";
    @SerializedName("receive_notifications") public boolean receiveNotification;

    /**
     * The no-arg constructor lets Gson run the field initializers, since declaring the TagData
     * constructor removes the implicit one.
     */
    public CircleData()
    { }

    /**
     * Only id, name and color are copied; other fields keep their defaults, for example
     * memberCount 0 and an empty privacy.
     */
    public CircleData(TagData tag)
    {
        this.id = tag.id;
        this.name = tag.name;
        this.bgColor = tag.color;
    }

    @Override
    public boolean isEmpty()
    {
        // A negative id, which is the default, marks the circle empty, including one built from a
        // tag whose id is negative.
        return id < 0;
    }
}
