package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

/**
 * The user token answered by userAccessToken, kept per community by AppModel.setUserToken.
 */
public class UserTokenData extends JsonData
{
    @SerializedName("token") public String tokenString = "";

    @Override
    public boolean isEmpty()
    {
        return tokenString.isEmpty();
    }
}
