/*
 * Response whose result carries an objectName; isEmpty is true when that name is empty, for
 * example when result has no objectName key.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

public class BugFileInfoData extends JsonData
{
    @SerializedName("result") public Result result = new Result();

    @Override
    public boolean isEmpty()
    {
        return result.objectName.isEmpty();
    }

    public class Result
    {
        @SerializedName("objectName") public String objectName = "";
    }
}
