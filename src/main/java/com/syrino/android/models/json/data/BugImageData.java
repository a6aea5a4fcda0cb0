/*
 * Response whose result is a bare string mapped to id; it is empty when that string is empty.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

public class BugImageData extends JsonData
{
    @SerializedName("result") public String id = "";

    @Override
    public boolean isEmpty()
    {
        return id.isEmpty();
    }
}
