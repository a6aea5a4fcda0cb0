/*
 * Snapshot of a UserConfig converted into the JSON body for saving profile and settings changes.
 * The constructor copies most fields straight across and sends some under other keys: profession
 * becomes primary_segment_id and primary_segment_name, and the background asset id becomes
 * background_image_id. Email settings are reshaped into a list of plain id/value maps, while
 * notification settings pass through as the config's own list.
 */
package com.syrino.android.models.json.body;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.models.data.UserConfig;
import com.syrino.android.models.json.data.UserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 *     Body for saving the configurations changed by current user;
 * </p>
 *
 */
public class UserConfigBody
{
    @SerializedName("id") public long id;
    @SerializedName("first_name") public String firstName;
    @SerializedName("last_name") public String lastName;
    @SerializedName("email") public String email;
    @SerializedName("short_bio") public String shortBio;
    @SerializedName("location") public String location;
    @SerializedName("primary_segment_id") public Integer professionId;
    @SerializedName("primary_segment_name") public String customProfession;
    @SerializedName("avatar_id") public Long avatarId;
    @SerializedName("background_image_id") public Long bgImageId;
    @SerializedName("canned_background_image_id") public String cannedBgImageId;
    @SerializedName("email_settings") public List<Map<String, Object>> emailSettings;
    @SerializedName("notification_settings") public List<UserData.NotificationSettingData> notificationSettings;
    @SerializedName("website_link") public String websiteLink;
    /**
     * This is a primitive boolean, so it is always serialized, as false when the config leaves it
     * unset.
     */
    @SerializedName("ambassador_new_level_reached") public boolean newAmbassadorLevelReached;

    public UserConfigBody(UserConfig config)
    {
        this.firstName = config.firstName;
        this.lastName = config.lastName;
        this.email = config.email;
        this.id = config.id;
        // Plain maps make Gson emit exactly the keys id and value for each entry, whatever else
        // the config's setting type holds.
        this.emailSettings = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // Only the first email setting is sent. The config must hold at least one, because get(0)
        // throws on an empty list.
        map.put("id", config.emailSettings.get(0).id);
        map.put("value", config.emailSettings.get(0).value);
        this.emailSettings.add(map);
        // Shared by reference with the config, not copied, so later edits to that list change what
        // this body serializes.
        this.notificationSettings = config.notificationSettings;
        this.shortBio = config.shortBio;
        this.location = config.location;
        this.professionId = config.professionId;
        this.avatarId = config.avatarId;
        this.customProfession = config.customProfession;
        this.bgImageId = config.bgImageAssetId;
        this.cannedBgImageId = config.cannedBgImageId;
        this.websiteLink = config.websiteLink;
        this.newAmbassadorLevelReached = config.newAmbassadorLevelReached;
    }
}
