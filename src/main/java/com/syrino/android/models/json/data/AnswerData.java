/*
 * Deserialized answer with its chosen choice; id defaults to -1, so an answer whose JSON lacks an
 * id counts as empty.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 *     JSON data for answer.
 * </p>
 *
 */
public class AnswerData extends JsonData
{
    @SerializedName("id") public int id = -1;
    @SerializedName("choice") public ChoiceData choice = new ChoiceData();

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
