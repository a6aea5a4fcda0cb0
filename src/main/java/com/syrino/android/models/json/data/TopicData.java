/*
 * Gson-mapped topic with an id, color, name, image, description and contribution setting; an id
 * below zero means empty.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

public class TopicData extends JsonData
{
    @SerializedName("id")          public int id = -1;
    @SerializedName("color")       public String color = "";
    @SerializedName("updated_at")  public String updatedAt = "";
    @SerializedName("name")        public String name = "";
    @SerializedName("image_url")   public String imageUrl = "";
    @SerializedName("description") public String description = "";
    @SerializedName("allow_contributions_by") public String allowContributionsBy = "";

    public TopicData()
    {
    }

    /**
     * Only id, color and name carry over, so a topic turned into a TagData and back loses its
     * image, description, update time and contribution setting.
     */
    public TopicData(TagData tag)
    {
        id = tag.id;
        color = tag.color;
        name = tag.name;
    }

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
