/*
 * Gson-mapped profession with an id and a title; the -1 default id makes it report empty.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

public class ProfessionData extends JsonData
{
    @SerializedName("id") public int id = -1;
    @SerializedName("title") public String title = "";

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
