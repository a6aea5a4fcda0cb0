/*
 * Credential body filled from the current AppModel user when it is constructed: email, password,
 * Facebook token, LinkedIn token and its expiry.
 */
package com.syrino.android.models.json.body;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.models.AppModel;

public class UserAccessTokenBody
{
    @SerializedName("expires_in") public Long expiresIn;
    @SerializedName("facebook_token") public String fbToken;
    @SerializedName("linkedin_token") public String linkedInToken;
    @SerializedName("email") public String email;
    @SerializedName("password") public String password;

    public UserAccessTokenBody()
    {
        // Each field reads getUser() separately, so AppModel must already hold a user when this
        // body is built.
        this.email = AppModel.getInstance().getUser().email;
        this.fbToken = AppModel.getInstance().getUser().fbToken;
        this.linkedInToken = AppModel.getInstance().getUser().linkedInToken;
        // expires_in carries the LinkedIn expiry specifically, whatever Facebook token is also
        // present.
        this.expiresIn = AppModel.getInstance().getUser().linkedInExpiresIn;
        this.password = AppModel.getInstance().getUser().password;
    }
}
