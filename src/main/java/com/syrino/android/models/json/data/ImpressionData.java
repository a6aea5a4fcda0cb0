package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

/**
 * Impression tracking settings. Times are in milliseconds, percentages of the list height.
 */
public class ImpressionData extends JsonData
{
    @SerializedName("record_interval") public long recordInterval;
    @SerializedName("hidden_percentage") public double hiddenPercentage;
    @SerializedName("visible_percentage") public double visiblePercentage;
    @SerializedName("transition_time") public long transitionTime;

    /**
     * Tracking needs a positive record interval to schedule its flushes, so without one the
     * settings count as empty.
     */
    @Override
    public boolean isEmpty()
    {
        return recordInterval <= 0;
    }
}
