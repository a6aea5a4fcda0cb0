/*
 * Response whose result is a list of members, each exposing its phid as id. It is empty only when
 * the list has no entries.
 */
package com.syrino.android.models.json.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BugMemberData extends JsonData
{
    @SerializedName("result") public List<Member> members = new ArrayList<>();

    @Override
    public boolean isEmpty()
    {
        return members.isEmpty();
    }

    public class Member
    {
        @SerializedName("phid") public String id = "";
    }
}
