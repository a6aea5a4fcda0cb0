/*
 * Wraps a TopicData record and derives display values from it: colors, name, image URL and whether
 * only hosts may contribute. Most accessors return a default when topicData is null. isUpdating is
 * a plain flag that callers set.
 */
package com.syrino.android.models.data;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.views.utils.ViewHelper;

import java.io.Serializable;

public class Topic implements Serializable
{
    public TopicData topicData;
    public boolean isUpdating = false;

    public Topic(TopicData topicData)
    {
        this.topicData = topicData;
    }

    /**
     * Null topicData gives background_grey, while a null or empty color string gives 0. getBgColor
     * instead falls back to black in both cases.
     */
    public int getColor()
    {
        if(this.topicData == null)
        {
           return MBApplication.getResource().getColor(R.color.background_grey);
        }
        else if(this.topicData.color != null && !this.topicData.color.isEmpty())
        {
            return ViewHelper.parseColor(this.topicData.color);
        }
        return 0;
    }

    public int getBgColor()
    {
        return (topicData != null && topicData.color != null && !topicData.color.isEmpty())
                ? ViewHelper.parseColor(topicData.color)
                : MBApplication.getResource().getColor(R.color.black);
    }

    public boolean isBgImageAvailable()
    {
        // Needs both a topicData and a non-empty imageUrl; getImageUrl can still return null when
        // topicData exists but has no URL.
        return topicData != null && !(topicData.imageUrl == null || topicData.imageUrl.isEmpty());
    }

    public boolean topicAvailable()
    {
        return (topicData != null);
    }

    public String getTopicName()
    {
        return topicData == null ? "" : topicData.name;
    }

    public String getImageUrl()
    {
        return topicData == null ? "" : topicData.imageUrl;
    }

    public boolean isHostOnly()
    {
        // A missing topicData counts as host-only. Otherwise the topic is host-only exactly when
        // allowContributionsBy equals network_hosts, and that field must then be non-null.
        return this.topicData == null ? true : this.topicData.allowContributionsBy.equals("network_hosts");
    }
}
