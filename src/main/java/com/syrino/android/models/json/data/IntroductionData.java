/*
 * Deserialized introduction text with its creation, update, edit and last-activity timestamps kept
 * as unparsed strings; id -1 marks it empty.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

public class IntroductionData extends JsonData
{
    @SerializedName("id") public int id = -1;
    @SerializedName("text") public String text = "";
    @SerializedName("updated_at") public String updatedAt = "";
    @SerializedName("last_activity_at") public String lastActivityAt = "";
    @SerializedName("created_at") public String createdAt = "";
    @SerializedName("last_edited_at") public String lastEditedAt = "";

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
