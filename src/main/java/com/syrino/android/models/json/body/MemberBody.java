/*
 * Request body that Gson writes as a single member_id key holding the given id.
 */
package com.syrino.android.models.json.body;

import com.google.gson.annotations.SerializedName;

/**
 * Body for following a member.
 */
public class MemberBody
{
    @SerializedName("member_id") public String memberId;

    public MemberBody(String memberId)
    {
        this.memberId = memberId;
    }
}
