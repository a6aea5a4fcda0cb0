/*
 * Gson-mapped account record: identity and contact fields, lists of ids the user has cheered,
 * commented on, followed or joined, settings lists, ambassador progress and an RSVP map keyed by
 * event id. Four nested types hold the settings and poll answers, and three of them have copy
 * constructors that updateWithConfig uses to build fresh copies of a UserConfig's lists. isEmpty
 * relies on the -1 id default. updateWithConfig overwrites selected fields in place and leaves
 * every other field as it was.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.models.data.UserConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserData extends JsonData
{
    @SerializedName("id")                         public long id = -1;
    @SerializedName("first_name")                 public String firstName = "";
    @SerializedName("last_name")                  public String lastName = "";
    @SerializedName("location")                   public String location = "";
    @SerializedName("role")                       public String role = "";
    /**
     * Coordinates are floats read from latitude and longitude; an absent key leaves zero.
     */
    @SerializedName("latitude")                   public float latitue;
    @SerializedName("longitude")                  public float longitude;
    @SerializedName("updated_at")                 public String updatedAt = "";
    @SerializedName("primary_segment")            public ProfessionData profession = new ProfessionData();
    @SerializedName("avatar_url")                 public String avatarUrl = "";
    @SerializedName("created_at")                 public String createdAt = "";
    @SerializedName("email")                      public String email = "";
    @SerializedName("badge")                      public String badge = "";
    @SerializedName("short_bio")                  public String shortBio = "";
    @SerializedName("cheered_post_ids")           public List<Long> cheeredPostIds = new ArrayList<>();
    @SerializedName("cheered_comment_ids")        public List<Long> cheeredCommentIds = new ArrayList<>();
    @SerializedName("commented_post_ids")         public List<Long> commentedPostIds = new ArrayList<>();
    /**
     * Despite the id-style key, each entry is a full answer object with a post id, a choice id and
     * a numeric value.
     */
    @SerializedName("answered_post_ids")          public List<UserAnswerData> answeredPostIds = new ArrayList<>();
    @SerializedName("followed_member_ids")        public List<Long> followedMemberIds = new ArrayList<>();
    @SerializedName("followed_topic_ids")         public List<Integer> followedTopicIds = new ArrayList<>();
    @SerializedName("channel_name")               public String channelName = "";
    @SerializedName("unread_notification_count")  public int unreadNotificationCount;
    @SerializedName("email_settings")             public List<EmailSettingsData> emailSettings = new ArrayList<>();
    @SerializedName("notification_settings")      public List<NotificationSettingData> notificationSettings = new ArrayList<>();
    @SerializedName("user_token")                 public String userToken = "";
    @SerializedName("canned_background_image_id") public String cannedBackgroundImageId = "";
    @SerializedName("background_image_url")       public String backgroundImageUrl = "";
    @SerializedName("introduction")               public IntroductionData introduction = new IntroductionData();
    @SerializedName("website_link")               public String websiteLink = "";
    @SerializedName("referral_count")             public int referralCount;
    @SerializedName("referral_link")              public String referralLink = "";
    @SerializedName("ambassador_level_id")        public int ambassadorLevelId;
    @SerializedName("ambassador_new_level_reached")       public boolean newAmbassadorLevelReached;
    @SerializedName("ambassador_host_message")            public String ambassadorHostMessage = "";
    @SerializedName("ambassador_congratulation_message")  public String ambassadorCongratulationMessage = "";
    @SerializedName("ambassador_status_message")          public String ambassadorStatusMessage = "";
    @SerializedName("joined_circles")             public List<Long> joinedCirclesIds= new ArrayList<>();
    /**
     * Gson turns the JSON object's string keys into Long event ids; the values are the RSVP
     * strings as sent.
     */
    @SerializedName("rsvps_by_event_ids")         public Map<Long , String> rsvpsMap = new HashMap<>();
    @SerializedName("follower_count")             public int followersCount;
    @SerializedName("following_count")            public int followingCount;

    public static class EmailSettingsData extends JsonData
    {
        @SerializedName("id")      public String id = "";
        @SerializedName("value")   public String value = "";
        @SerializedName("options") public List<EmailOptionData> options = new ArrayList<>();

        /**
         * Deep copy: the options list is rebuilt with a new EmailOptionData for each entry, so
         * editing the copy's options leaves the source's untouched. The source and its options
         * list must be non-null.
         */
        public EmailSettingsData(EmailSettingsData source)
        {
            this.id = source.id;
            this.value = source.value;
            this.options = new ArrayList<>(source.options.size());
            for (EmailOptionData option : source.options)
                this.options.add(new EmailOptionData(option));
        }

        @Override
        public boolean isEmpty()
        {
            return id.isEmpty();
        }
    }

    public static class EmailOptionData extends JsonData
    {
        @SerializedName("value") public String value = "";
        @SerializedName("label") public String label = "";

        public EmailOptionData(EmailOptionData source)
        {
            this.value = source.value;
            this.label = source.label;
        }

        @Override
        public boolean isEmpty()
        {
            return value.isEmpty();
        }
    }

    public static class NotificationSettingData extends JsonData
    {
        @SerializedName("id")    public String id = "";
        @SerializedName("label") public String label = "";
        @SerializedName("value") public boolean value;

        public NotificationSettingData(NotificationSettingData source)
        {
            this.id = source.id;
            this.label = source.label;
            this.value = source.value;
        }

        @Override
        public boolean isEmpty()
        {
            return id.isEmpty();
        }
    }

    public static class UserAnswerData extends JsonData
    {
        @SerializedName("id")        public String id = "";
        @SerializedName("post_id")   public long postId;
        @SerializedName("choice_id") public String choiceId = "";
        /**
         * A boxed Integer with a zero default, unlike the primitive counters elsewhere.
         */
        @SerializedName("value")     public Integer value = 0;

        @Override
        public boolean isEmpty()
        {
            return id.isEmpty();
        }
    }

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }

    /**
     * Overwrites the name, email, id, both settings lists, bio, location and avatar from the
     * config, and replaces the profession only when the config carries a usable one; all other
     * fields keep their current values. The config's two settings lists must be non-null because
     * their sizes are read first.
     */
    public void updateWithConfig(UserConfig userConfig)
    {
        firstName = userConfig.firstName;
        lastName = userConfig.lastName;
        email = userConfig.email;
        id = userConfig.id;

        // A new list replaces the old one instead of clearing it, so a caller still holding the
        // previous list keeps its old contents. Each entry is copied, so later edits here do not
        // reach the config's objects.
        emailSettings = new ArrayList<>(userConfig.emailSettings.size());
        for (EmailSettingsData settings : userConfig.emailSettings)
            emailSettings.add(new EmailSettingsData(settings));

        notificationSettings = new ArrayList<>(userConfig.notificationSettings.size());
        for (NotificationSettingData settings : userConfig.notificationSettings)
            notificationSettings.add(new NotificationSettingData(settings));

        shortBio = userConfig.shortBio;
        location = userConfig.location;

        // All four checks must pass: a null professionId, null profession, null title or empty
        // title keeps the existing profession. The id copied comes from the profession object, and
        // professionId only takes part in the check. Example: professionId set with profession {id
        // 7, title ""} leaves the old profession in place.
        if (userConfig.professionId != null && userConfig.profession != null && userConfig.profession.title != null
                && !userConfig.profession.title.isEmpty())
        {
            // A fresh ProfessionData is built rather than reusing the config's object, so the two
            // never share one instance.
            profession = new ProfessionData();
            profession.id = userConfig.profession.id;
            profession.title = userConfig.profession.title;
        }

        avatarUrl = userConfig.avatarUrl;
    }
}
