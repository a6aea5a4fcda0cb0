/*
 * App-wide configuration sent by the server: legal and help links, upgrade and maintenance
 * settings, an analytics key, networks, this installation, impression settings, a throttle and
 * styling. String fields default to empty and nested objects to fresh instances, so keys missing
 * from the response read as empty rather than null.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppConfigData extends JsonData
{
    @SerializedName("server_time") public String serverTime = "";
    @SerializedName("app_download_link") public String appDownloadLink = "";
    @SerializedName("external_policy_name") public String externalPolicyName = "";
    @SerializedName("external_policy_url") public String externalPolicyUrl = "";
    @SerializedName("privacy_policy_link") public String privacyPolicyLink = "";
    @SerializedName("terms_of_use_link") public String termsOfUseLink = "";
    @SerializedName("report_problem_link") public String reportProblemLink = "";
    @SerializedName("help_page_link") public String helpPageLink = "";
    /**
     * This is false when the key is absent.
     */
    @SerializedName("force_upgrade") public boolean forceUpgrade;
    @SerializedName("analytics_key") public String analyticsKey = "";
    @SerializedName("networks") public List<NetworkData> networkDataList = new ArrayList<>();
    @SerializedName("installation") public InstallationData installation = new InstallationData();
    /**
     * Seconds, per the key name; it stays 0 when the key is absent.
     */
    @SerializedName("new_activity_throttle_seconds") public int newActivityThrottleSeconds;
    @SerializedName("boot_message") public String bootMessage = "";
    @SerializedName("maintenance_message_url") public String maintenanceMessageUrl = "";
    @SerializedName("android_package_name") public String androidPackageName = "";
    @SerializedName("post_detail_css") public String postDetailCss = "";
    @SerializedName("impression") public ImpressionData impressionData = new ImpressionData();
    @SerializedName("linkedin_callback_link") public String linkedInCallbackLink = "";

    @Override
    public boolean isEmpty()
    {
        // server_time alone decides emptiness, so a response lacking it counts as invalid even if
        // every other field was parsed.
        return serverTime.isEmpty();
    }
}
