/*
 * Deserialized feed entry that may carry a post, a prompt, a single user and a list of users, each
 * defaulting to an empty instance. The entry's emptiness depends only on its id, while each nested
 * object's own isEmpty tells whether that part was present.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedData extends JsonData
{
    @SerializedName("id") public String id = "";
    /**
     * This position is a string, unlike the int position in DiscoveryGroupData.
     */
    @SerializedName("position") public String position = "";
    @SerializedName("action_at") public String actionAt = "";
    @SerializedName("story") public String story = "";
    @SerializedName("user") public MemberData user = new MemberData();
    @SerializedName("post") public PostData post = new PostData();
    @SerializedName("prompt") public PromptData prompt = new PromptData();
    @SerializedName("users") public List<MemberData> users = new ArrayList<>();

    @Override
    public boolean isEmpty()
    {
        return id.isEmpty();
    }

    /**
     * A prompt is empty when its type is empty, whatever its other fields hold.
     */
    public static class PromptData extends JsonData
    {
        @SerializedName("type") public String type = "";
        @SerializedName("item") public String item = "";
        @SerializedName("text") public String text = "";
        @SerializedName("title") public String title = "";
        @SerializedName("placeholder") public String placeholder = "";
        @SerializedName("call_to_action_text") public String callToActionText = "";
        @SerializedName("link") public String link = "";
        @SerializedName("image_url") public String imageURL = "";
        @SerializedName("background_color") public String backgroundColor = "";

        @Override
        public boolean isEmpty()
        {
            return type.isEmpty();
        }
    }
}
