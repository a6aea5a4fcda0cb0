/*
 * Wraps a TagData record, answers color, privacy and visibility questions about it, and copies its
 * fields into new CircleData or TopicData objects. getColor, isPrivate and isVisible cope with a
 * null tagData by returning a default. isColorAvailable and the two generate methods read tagData
 * directly.
 */
package com.syrino.android.models.data;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.json.data.CircleData;
import com.syrino.android.models.json.data.TagData;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.views.utils.ViewHelper;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class Tag implements Serializable
{
    private static final String TAG = Tag.class.getSimpleName();

    public static String TYPE_CIRCLE = "Circle";
    public static String TYPE_TOPIC = "Topic";
    public static String TYPE_SEGMENT = "Segment";
    public TagData     tagData;

    public Tag(TagData tagData)
    {
        this.tagData = tagData;
    }

    /**
     * With no tagData the result is the background_grey resource. A null or empty color string
     * returns 0, which as an Android color int is fully transparent.
     */
    public int getColor()
    {
        if(this.tagData == null)
        {
            return MBApplication.getResource().getColor(R.color.background_grey);
        }
        else if(this.tagData.color != null && !this.tagData.color.isEmpty())
        {
            return ViewHelper.parseColor(this.tagData.color);
        }
        return 0;
    }

    /**
     * StringUtils.isEmpty treats null and "" alike, so both count as no color.
     */
    public boolean isColorAvailable()
    {
        return !StringUtils.isEmpty(this.tagData.color);
    }

    public boolean isPrivate()
    {
        // A missing tagData counts as neither private nor visible.
        return this.tagData == null ? false : this.tagData.isPrivate;

    }

    public boolean isVisible()
    {
        return this.tagData == null ? false : this.tagData.isVisible;

    }

    public CircleData generateLocalCircle()
    {
        CircleData circleData = new CircleData();

        circleData.id = tagData.id;
        // The flag is inverted on the way over, so a private tag becomes a circle whose isPublic
        // is false.
        circleData.isPublic = !tagData.isPrivate;
        circleData.name = tagData.name;
        circleData.bgColor = tagData.color;

        return circleData;
    }

    public TopicData generateLocalTopic()
    {
        TopicData topicData = new TopicData();

        topicData.id = tagData.id;
        topicData.name = tagData.name;
        topicData.color = tagData.color;

        return topicData;
    }
}
