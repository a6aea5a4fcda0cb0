/*
 * Deserialized ambassador program with title, description, color, image and level list, all
 * defaulting to empty values.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     JSON data for ambassador program
 * </p>
 *
 */
public class AmbassadorProgramData extends JsonData
{
    @SerializedName("title") public String title = "";
    @SerializedName("ambassador_description") public String description = "";
    @SerializedName("color") public String color = "";
    @SerializedName("image_url") public String imageUrl = "";
    @SerializedName("levels") public List<AmbassadorLevelData> levels = new ArrayList<>();

    @Override
    public boolean isEmpty()
    {
        // An empty title marks the whole response empty, even if levels were parsed.
        return title.isEmpty();
    }
}
