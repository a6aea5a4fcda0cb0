/*
 * Gson-mapped member profile: serialized keys bind to public fields, with nested profession,
 * industry and introduction objects and a list of client names. Fields start as empty strings,
 * zero or fresh objects, so code reading a parsed member can skip null checks for keys the payload
 * left out. An id below zero marks the object as empty, and getName joins the two name parts while
 * skipping a blank one.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MemberData extends JsonData
{
    /**
     * -1 is the empty marker read by isEmpty; any id of zero or more counts as a real member.
     */
    @SerializedName("id") public long id = -1;
    @SerializedName("first_name") public String firstName = "";
    @SerializedName("last_name") public String lastName = "";
    @SerializedName("location") public String location = "";
    @SerializedName("short_bio") public String shortBio = "";
    @SerializedName("updated_at") public String updatedAt = "";
    @SerializedName("avatar_url") public String avatarUrl = "";
    @SerializedName("role") public String role = "";
    @SerializedName("badge") public String badge = "";
    @SerializedName("follower_count") public int followersCount;
    @SerializedName("following_count") public int followingCount;
    @SerializedName("primary_segment") public ProfessionData profession = new ProfessionData();
    @SerializedName("industry") public IndustryData industry =  new IndustryData();
    @SerializedName("canned_background_image_id") public String cannedBgImageId = "";
    @SerializedName("background_image_url") public String bgImageUrl = "";
    @SerializedName("facebook_profile_link") public String fbLink = "";
    @SerializedName("linkedin_profile_link") public String linkedInLink = "";
    @SerializedName("website_link") public String websiteLink = "";
    @SerializedName("introduction") public IntroductionData introduction = new IntroductionData();
    @SerializedName("clients") public List<String> clients = new ArrayList<>();
    @SerializedName("ambassador_level_id") public int ambassadorLevelId;

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }

    public String getName()
    {
        // StringUtils.isBlank also treats null and whitespace-only text as blank. Examples:
        // "Ann"/"Lee" gives "Ann Lee", "Ann"/" " gives "Ann", ""/"Lee" gives "Lee", and when both
        // are blank the first name comes back unchanged.
        return StringUtils.isBlank(lastName)
                ? firstName
                : StringUtils.isBlank(firstName)
                        ? lastName
                        : firstName + " " + lastName;
    }
}
