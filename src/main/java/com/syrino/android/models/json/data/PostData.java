/*
 * Gson-mapped post that covers several post kinds in one flat class: text fields, poll choices and
 * a numeric answer range, an embedded link and tags, and event details with RSVP counters. The
 * type, poll and event strings tell which group matters, but this class never checks them. The
 * nested creator, topic and embedded-link objects and every list start as fresh empty instances,
 * and isEmpty looks only at the id.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PostData extends JsonData
{
    /**
     * -1 is the empty marker; a post with id 0 already counts as present.
     */
    @SerializedName("id")                       public long id = -1;
    @SerializedName("comment_prompt")           public String commentPrompt = "";
    @SerializedName("title")                    public String title = "";
    /**
     * All timestamps stay as the raw strings from the payload; nothing here parses or compares
     * them.
     */
    @SerializedName("created_at")               public String createdAt = "";
    @SerializedName("updated_at")               public String updatedAt = "";
    @SerializedName("last_activity_at")         public String lastActivityAt = "";
    @SerializedName("last_edited_at")           public String lastEditedAt = "";
    @SerializedName("text")                     public String text = "";
    @SerializedName("choices")                  public List<ChoiceData> choices = new ArrayList<>();
    @SerializedName("creator")                  public MemberData creator = new MemberData();
    @SerializedName("type")                     public String type = "";
    @SerializedName("poll_type")                public String pollType = "";
    @SerializedName("poll_treatment")           public String pollTreatment = "";
    @SerializedName("show_poll_results")        public boolean showPollResults;
    @SerializedName("link")                     public String link = "";
    /**
     * These counts are separate payload values; this class does not keep them in step with the
     * comments and cheers lists below.
     */
    @SerializedName("cheer_count")              public int cheerCount;
    @SerializedName("comment_count")            public int commentCount;
    @SerializedName("comments")                 public List<CommentData> comments = new ArrayList<>();
    @SerializedName("cheers")                   public List<CheerData> cheers = new ArrayList<>();
    @SerializedName("topic")                    public TopicData topic = new TopicData();
    @SerializedName("main_image_url")           public String mainImageUrl = "";
    @SerializedName("answer_type")              public String answerType = "";
    /**
     * Both bounds default to zero when absent, so a payload without a range gives min equal to
     * max.
     */
    @SerializedName("min_value")                public int minValue;
    @SerializedName("max_value")                public int maxValue;
    @SerializedName("is_trending")              public boolean isTrending;
    @SerializedName("embedded_link")            public EmbeddedLinkData embeddedLink = new EmbeddedLinkData();
    @SerializedName("tags")                     public List<TagData> tags = new ArrayList<>();
    @SerializedName("event_type")               public String eventType = "";
    @SerializedName("time_zone")                public String timeZone = "";
    @SerializedName("starts_at")                public String startsAt = "";
    @SerializedName("ends_at")                  public String endsAt = "";
    @SerializedName("location")                 public String location = "";
    @SerializedName("street")                   public String street = "";
    /**
     * The JSON key "city" fills this field.
     */
    @SerializedName("city")                     public String cityAndZip = "";
    @SerializedName("rsvp_enabled")             public boolean rsvpEnabled;
    /**
     * Each RSVP answer has its own counter; this class never sums them or checks them against
     * rsvpEnabled.
     */
    @SerializedName("rsvp_yes_count")           public int rsvpYesCount;
    @SerializedName("rsvp_no_count")            public int rsvpNoCount;
    @SerializedName("rsvp_maybe_count")         public int rsvpMaybeCount;
    @SerializedName("external_event_link")      public String externalEventLink = "";
    @SerializedName("google_hangout_link")      public String googleHangoutLink = "";
    @SerializedName("external_event_link_text") public String externalEventLinkText = "";
    @SerializedName("live_chat_link")           public String liveChatLink = "";

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
