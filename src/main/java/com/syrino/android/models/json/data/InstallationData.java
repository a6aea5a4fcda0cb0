package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 *     JSON data for an installation of the app on a user's device.
 * </p>
 *
 */
public class InstallationData extends JsonData
{
    @SerializedName("id") public int id = -1;
    @SerializedName("idfv") public String uuid = "";
    @SerializedName("channel_name") public String channelName = "";

    @Override
    public boolean isEmpty()
    {
        // The -1 default means no installation id was parsed; any negative id counts as empty.
        return id < 0;
    }
}
