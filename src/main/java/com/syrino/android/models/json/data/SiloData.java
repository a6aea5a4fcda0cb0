/*
 * Gson-mapped singular and plural name pair for a silo; an empty singular name marks it empty.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

public class SiloData extends JsonData
{
    @SerializedName("name")        public String name = "";
    @SerializedName("plural_name") public String pluralName = "";

    @Override
    public boolean isEmpty()
    {
        return name.isEmpty();
    }
}
