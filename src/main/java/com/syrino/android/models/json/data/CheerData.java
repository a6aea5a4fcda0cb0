/*
 * Deserialized cheer with its time and user; the default id of -1 makes a cheer missing from the
 * JSON count as empty.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

public class CheerData extends JsonData
{
    @SerializedName("id") public long id = -1;
    @SerializedName("created_at") public String createdAt = "";
    @SerializedName("user") public MemberData user = new MemberData();

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
