package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

/**
 * One level of an ambassador program. The id stays -1 until loaded, which isEmpty reports.
 */
public class AmbassadorLevelData extends JsonData
{
    @SerializedName("id") public int id = -1;
    @SerializedName("name") public String name = "";
    @SerializedName("image_url") public String imageUrl = "";
    @SerializedName("background_color") public String backgroundColor = "";
    @SerializedName("minimum_referral") public int minimumReferral;

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
