/*
 * Generic page of items with counts of entries before and after it. It is empty when no items came
 * back, even if the counts are nonzero. Gson can fill items as E only when given the full generic
 * type, for example through a TypeToken.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     JSON data for list.
 * </p>
 *
 */
public class ListData<E> extends JsonData
{
    @SerializedName("items") public List<E> items = new ArrayList<>();
    @SerializedName("total_count_before") public int totalCountBefore;
    @SerializedName("total_count_after") public int totalCountAfter;

    @Override
    public boolean isEmpty()
    {
        return items.isEmpty();
    }
}
