/*
 * Profile update body copied from the current AppModel user when it is constructed. If an avatar
 * bitmap exists, it is encoded into an AssetBody named avatar.jpg.
 */
package com.syrino.android.models.json.body;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.models.AppModel;

public class UserBody
{
    @SerializedName("first_name") public String firstName;
    @SerializedName("last_name") public String lastName;
    @SerializedName("email") public String email;
    @SerializedName("avatar") public AssetBody avatar;

    public UserBody()
    {
        this.firstName = AppModel.getInstance().getUser().firstName;
        this.lastName = AppModel.getInstance().getUser().lastName;
        this.email = AppModel.getInstance().getUser().email;
        // With no bitmap the avatar stays null, which Gson omits by default, so no avatar key is
        // sent rather than an empty one.
        this.avatar = AppModel.getInstance().getUser().getConfig().avatarBmp == null
                ? null
                : new AssetBody("avatar.jpg", AppModel.getInstance().getUser().getConfig().avatarBmp);
    }
}
