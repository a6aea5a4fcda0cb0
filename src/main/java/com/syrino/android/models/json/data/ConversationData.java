/*
 * Deserialized messaging conversation holding its last message and participants. Both default to
 * empty instances, and id -1 marks the conversation empty.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     JSON data for messaging conversations.
 * </p>
 *
 */
public class ConversationData extends JsonData
{
    @SerializedName("id") public long id = -1;
    @SerializedName("last_message") public MessageData message = new MessageData();
    @SerializedName("users") public List<MemberData> users = new ArrayList<>();

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
