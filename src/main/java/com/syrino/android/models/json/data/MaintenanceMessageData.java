package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

/**
 * The text served by the maintenance server.
 */
public class MaintenanceMessageData extends JsonData
{
    @SerializedName("message") public String message = "";

    @Override
    public boolean isEmpty()
    {
        return message.isEmpty();
    }
}
