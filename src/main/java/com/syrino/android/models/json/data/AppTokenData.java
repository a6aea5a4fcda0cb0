/*
 * Maps the answer's token key to tokenString.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

/**
 * The application token answered by createApplicationToken.
 */
public class AppTokenData extends JsonData
{
    /**
     * Stays empty when the answer lacks the token key, which isEmpty then reports.
     */
    @SerializedName("token") public String tokenString = "";

    @Override
    public boolean isEmpty()
    {
        return tokenString.isEmpty();
    }
}
