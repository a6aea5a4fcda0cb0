/*
 * Gson-mapped tag that can also be built from a topic or a circle. Either constructor copies the
 * id, color and name, sets the matching type constant and marks the tag visible, while secret and
 * private stay false.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.models.data.Tag;

public class TagData extends JsonData
{
    @SerializedName("id")         public int id = -1;
    @SerializedName("type")       public String type = "";
    @SerializedName("color")      public String color = "";
    @SerializedName("name")       public String name = "";
    @SerializedName("is_visible") public boolean isVisible;
    @SerializedName("is_secret")  public boolean isSecret;
    @SerializedName("is_private") public boolean isPrivate;

    public TagData()
    {
    }

    public TagData(TopicData topic)
    {
        id = topic.id;
        type = Tag.TYPE_TOPIC;
        color = topic.color;
        name = topic.name;
        isVisible = true;
    }

    public TagData(CircleData circle)
    {
        // A null circle leaves every default in place, so the tag keeps id -1 and reports empty.
        if (circle != null)
        {
            id = circle.id;
            type = Tag.TYPE_CIRCLE;
            color = circle.bgColor;
            name = circle.name;
            isVisible = true;
        }
    }

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
