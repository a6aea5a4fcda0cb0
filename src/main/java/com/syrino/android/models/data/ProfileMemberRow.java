/*
 * Represents one row in a profile's member list, either a title header or a row holding a list of
 * members, marked by the type constant. Each constructor sets only its own field, so the other one
 * stays null, and callers should read getTitle or getMembers according to getType.
 */
package com.syrino.android.models.data;

import com.syrino.android.models.json.data.MemberData;

import java.util.List;

public class ProfileMemberRow
{
    //region PUBLIC VARIABLES
    public static final int TITLE_HEADER = 1;
    public static final int MEMBER_ROW = 2;
    //endregion

    //region PRIVATE VARIABLES
    private int type;
    private String title;
    private List<MemberData> members;
    //endregion

    //region CONSTRUCTORS
    public ProfileMemberRow(String title)
    {
        this.type = ProfileMemberRow.TITLE_HEADER;
        this.title = title;
    }

    public ProfileMemberRow(List<MemberData> members)
    {
        this.type = ProfileMemberRow.MEMBER_ROW;
        this.members = members;
    }
    //endregion

    //region GETTERS
    public int getType()
    {
        // Returns TITLE_HEADER or MEMBER_ROW, depending on which constructor built the row.
        return type;
    }

    public String getTitle()
    {
        return title;
    }

    public List<MemberData> getMembers()
    {
        return members;
    }
    //endregion
}
