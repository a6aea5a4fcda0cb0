/*
 * Gson-mapped settings of one network: descriptive text, colors kept as strings, channel names,
 * outbound links, analytics keys, feature flags, a member count, and nested ambassador-program and
 * silo objects. Reference fields start as empty strings or fresh objects, while the booleans and
 * member count fall back to false and zero when the payload omits them. Only the id decides
 * isEmpty, so a parsed network that has other fields but no id still reports empty.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

public class NetworkData extends JsonData
{
    @SerializedName("description") public String description = "";
    @SerializedName("id") public int id = -1;
    @SerializedName("slug") public String slug = "";
    @SerializedName("subtitle") public String subtitle = "";
    @SerializedName("updated_at") public String updatedAt = "";
    @SerializedName("name") public String name = "";
    @SerializedName("avatar_url") public String avatarImageUrl = "";
    @SerializedName("background_image_url") public String backgroundImageUrl = "";
    /**
     * Colors stay raw strings here; this class does not parse or validate them.
     */
    @SerializedName("background_color") public String backgroundColor = "";
    @SerializedName("link_color") public String linkColor = "";
    @SerializedName("channel_name") public String channelName = "";
    @SerializedName("presence_channel_name") public String presenceChannelName = "";
    @SerializedName("community_link") public String communityLink = "";
    @SerializedName("app_download_link") public String appDownloadLink = "";
    @SerializedName("linkedin_callback_link") public String linkedinCallbackLink = "";
    @SerializedName("external_policy_name") public String externalPolicyName = "";
    @SerializedName("external_policy_url") public String externalPolicyUrl = "";
    @SerializedName("customer_analytics_key") public String customerAnalyticsKey = "";
    @SerializedName("is_public") public boolean isPublic;
    @SerializedName("ambassador_enabled") public boolean ambassadorEnabled;
    @SerializedName("circles_enabled") public boolean circleEnable;
    @SerializedName("member_count") public int memberCount;
    @SerializedName("ambassador_program") public AmbassadorProgramData ambassadorProgram = new AmbassadorProgramData();
    /**
     * The segment and circle silos share one type but come from separate keys, so each carries its
     * own name and plural name.
     */
    @SerializedName("segment_silo") public SiloData segmentSilo = new SiloData();
    @SerializedName("circle_silo") public SiloData circleSilo = new SiloData();
    @SerializedName("adwords_conversion_id") public String adwordsConversionId = "";
    @SerializedName("adwords_conversion_label") public String adwordsConversionLabel = "";

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
