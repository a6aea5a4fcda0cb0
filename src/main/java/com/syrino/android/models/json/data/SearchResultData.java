/*
 * Gson-mapped search hit holding a string id and nested post, member, topic, circle (from the
 * "space" key) and segment slots, each starting as a fresh default object; isEmpty checks only the
 * id.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

public class SearchResultData extends JsonData
{
    @SerializedName("id") public String id = "";
    @SerializedName("post") public PostData post = new PostData();
    @SerializedName("user") public MemberData user = new MemberData();
    @SerializedName("topic") public TopicData topic = new TopicData();
    @SerializedName("space") public CircleData circle = new CircleData();
    @SerializedName("segment") public ProfessionData segment = new ProfessionData();

    public SearchResultData()
    {
    }

    @Override
    public boolean isEmpty()
    {
        return id.isEmpty();
    }
}
