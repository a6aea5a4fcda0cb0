/*
 * Deserialized choice with text, id, value and tally. Its id is a string, so emptiness means an
 * empty id rather than a negative one.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 *     JSON data for choice.
 * </p>
 *
 */
public class ChoiceData extends JsonData
{
    @SerializedName("text") public String text = "";
    @SerializedName("id") public String id = "";
    @SerializedName("value") public int value;
    @SerializedName("tally") public int tally;

    @Override
    public boolean isEmpty()
    {
        return id.isEmpty();
    }
}
