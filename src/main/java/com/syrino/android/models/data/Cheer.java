/*
 * Represents one item of a cheer list: either a member who cheered, backed by cheer data, or a
 * layout-only item marked by one of the non-member type codes. Only the data constructor yields
 * TYPE_MEMBER.
 */
package com.syrino.android.models.data;

import com.syrino.android.models.json.data.CheerData;
import com.syrino.android.models.json.data.MemberData;

public class Cheer {

    public static final int TYPE_START_SPACE = 0;
    public static final int TYPE_END_SPACE = 1;
    public static final int TYPE_CHEER_BUTTON = 2;
    public static final int TYPE_MORE_BUTTON = 3;
    public static final int TYPE_MEMBER = 4;

    private CheerData cheerData;
    private int type;

    public Cheer(int type) {
        this.type = type;
    }

    public Cheer(CheerData cheerData) {
        this.cheerData = cheerData;
        this.type = TYPE_MEMBER;
    }

    public int getType() {
        return type;
    }

    /**
     * Items without cheer data or without a user give an empty name and an empty URL. In that case
     * getMemberData returns a new empty MemberData on each call rather than null.
     */
    public String getMemberName() {
        return cheerData != null && cheerData.user != null ? cheerData.user.firstName : "";
    }

    public String getAvatarUrl() {
        return cheerData != null && cheerData.user != null ? cheerData.user.avatarUrl : "";
    }

    public MemberData getMemberData() {
        return cheerData != null && cheerData.user != null ? cheerData.user : new MemberData();
    }
}
