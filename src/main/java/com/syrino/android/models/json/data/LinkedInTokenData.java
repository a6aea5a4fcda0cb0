package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

/**
 * LinkedIn's OAuth 2 access token answer. expiresIn is in seconds and stays null when not sent.
 */
public class LinkedInTokenData extends JsonData
{
    @SerializedName("access_token") public String token = "";
    @SerializedName("expires_in") public Long expiresIn;

    @Override
    public boolean isEmpty()
    {
        return token.isEmpty();
    }
}
