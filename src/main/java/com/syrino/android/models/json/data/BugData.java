/*
 * Response wrapping a result object whose phid becomes id; the response is empty when that id is
 * empty.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

public class BugData extends JsonData
{
    @SerializedName("result") public Result result = new Result();

    @Override
    public boolean isEmpty()
    {
        return result.id.isEmpty();
    }

    public class Result
    {
        @SerializedName("phid") public String id = "";
    }
}
