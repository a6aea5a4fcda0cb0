/*
 * Describes a space shown to the user, which is a topic, a circle or a segment (ProfessionData),
 * fixed by the constructor used. Each constructor sets the type and exactly one source field,
 * leaving the other two null. Every getter then switches on the type and reads from that source,
 * and values a kind of space lacks come back as an empty string, 0 or false. A segment's
 * background colour comes from the current community through AppModel rather than from the
 * segment.
 */
package com.syrino.android.models.data;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.CircleData;
import com.syrino.android.models.json.data.ProfessionData;
import com.syrino.android.views.utils.ViewHelper;

import java.io.Serializable;

public class SpaceInfo implements Serializable
{
    private static final String tag = SpaceInfo.class.getSimpleName();

    //region PRIVATE VARIABLES
    private SPACE_TYPE type;
    private Topic topic;
    private CircleData circle;
    private ProfessionData segment;
    //endregion

    //region CONSTRUCTOR
    public SpaceInfo(Topic topic)
    {
        this.type = SPACE_TYPE.TOPIC;
        this.topic = topic;
    }

    public SpaceInfo(CircleData circle)
    {
        this.type = SPACE_TYPE.CIRCLE;
        this.circle = circle;
    }

    public SpaceInfo(ProfessionData profession)
    {
        this.type = SPACE_TYPE.SEGMENT;
        this.segment = profession;
    }
    //endregion

    //region GETTERS
    public SPACE_TYPE getType()
    {
        return type;
    }

    /**
     * Each enum value has its own case; a topic's id comes from its wrapped topicData, while
     * circles and segments expose id directly.
     */
    public int getSpaceId()
    {
        int spaceId;

        switch(type)
        {
            case TOPIC:
                spaceId = topic.topicData.id;
                break;
            case CIRCLE:
                spaceId = circle.id;
                break;
            case SEGMENT:
                spaceId = segment.id;
                break;
            default:
                spaceId = 0;
        }

        return spaceId;
    }

    public String getSpaceTitle()
    {
        String title;

        switch(type)
        {
            case TOPIC:
                title = topic.getTopicName();
                break;
            case CIRCLE:
                title = circle.name;
                break;
            case SEGMENT:
                title = segment.title;
                break;
            default:
                title = "";
        }

        return title;
    }

    /**
     * Only circles carry a subtitle; topics and segments give an empty string.
     */
    public String getSpaceSubTitle()
    {
        String title;

        switch(type)
        {
            case CIRCLE:
                title = circle.subtitle;
                break;
            default:
                title = "";
        }

        return title;
    }

    /**
     * Segments have no description here and fall to the empty default.
     */
    public String getSpaceDescription()
    {
        String description;

        switch(type)
        {
            case TOPIC:
                description = topic.topicData.description;
                break;
            case CIRCLE:
                description = circle.description;
                break;
            default:
                description = "";
        }

        return description;
    }

    /**
     * Only circles report a member count; topics and segments give 0.
     */
    public int getMemberCount()
    {
        int memberCount;

        switch(type)
        {
            case CIRCLE:
                memberCount = circle.memberCount;
                break;
            default:
                memberCount = 0;
        }

        return memberCount;
    }

    /**
     * A topic uses the same image for its background and its logo (see getLogoUrl); segments have
     * neither.
     */
    public String getBgImageUrl()
    {
        String bgImageUrl;

        switch(type)
        {
            case TOPIC:
                bgImageUrl = topic.getImageUrl();
                break;
            case CIRCLE:
                bgImageUrl = circle.bgImageUrl;
                break;
            default:
                bgImageUrl = "";
        }

        return bgImageUrl;
    }

    public Topic getTopic()
    {
        return topic;
    }

    public CircleData getCircle()
    {
        return circle;
    }

    /**
     * A topic already holds an int colour, a circle's colour string is parsed by ViewHelper, and a
     * segment borrows the current community's colour; grey_2 is the fallback.
     */
    public int getBgColor()
    {
        int color;

        switch(type)
        {
            case TOPIC:
                color = topic.getColor();
                break;
            case CIRCLE:
                color = ViewHelper.parseColor(circle.bgColor);
                break;
            case SEGMENT:
                color = ViewHelper.parseColor(AppModel.getInstance().getCommunities().getCurrentCommunity().getBgColor());
                break;
            default:
                color = MBApplication.getResource().getColor(R.color.grey_2);
        }

        return color;
    }

    public String getLogoUrl()
    {
        String logoUrl;

        switch(type)
        {
            case TOPIC:
                logoUrl = topic.getImageUrl();
                break;
            case CIRCLE:
                logoUrl = circle.avatarUrl;
                break;
            default:
                logoUrl = "";
        }

        return logoUrl;
    }

    /**
     * Only circles can be private, which is the inverse of isPublic; every other type is public.
     */
    public boolean isPrivate()
    {
        boolean _private = false;

        switch(type)
        {
            case CIRCLE:
                _private = !circle.isPublic;
                break;
            default:
                _private = false;
        }

        return _private;
    }
    //endregion

    //region ENUM SPACE TYPE
    public enum SPACE_TYPE
    {
        /**
         * The getters switch over these three values, so a new value needs a case in each of them
         * or it falls to their defaults.
         */
        TOPIC, SEGMENT, CIRCLE
    }
    //endregion
}
