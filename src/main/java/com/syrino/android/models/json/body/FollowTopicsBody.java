/*
 * Request body listing topic ids to follow under topic_ids; the list is kept by reference.
 */
package com.syrino.android.models.json.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowTopicsBody
{
    @SerializedName("topic_ids") public List<Integer> topicIds;

    public FollowTopicsBody(List<Integer> topicIds)
    {
        this.topicIds = topicIds;
    }
}
