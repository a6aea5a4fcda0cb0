/*
 * Deserialized labelled, positioned group of search results with a link to more. The group is
 * empty when its string id is empty, regardless of its items.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DiscoveryGroupData extends JsonData
{
    @SerializedName("id") public String id = "";
    @SerializedName("label") public String label = "";
    @SerializedName("position") public int position;
    @SerializedName("items") public ArrayList<SearchResultData> items = new ArrayList<>();
    @SerializedName("more_link") public String moreLink = "";

    @Override
    public boolean isEmpty()
    {
        return id.isEmpty();
    }
}
