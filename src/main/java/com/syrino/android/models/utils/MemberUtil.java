/*
 * Derives a member's display title from profession and role.
 */
package com.syrino.android.models.utils;

import com.syrino.android.R;
import com.syrino.android.models.json.data.MemberData;

import org.apache.commons.lang3.StringUtils;

public class MemberUtil
{
    public static boolean hasProfession(MemberData member)
    {
        // A role of "host", in any case, counts even without a profession title.
        return member != null && ((!member.profession.isEmpty() && !StringUtils.isBlank(member.profession.title)) || (!StringUtils.isBlank(member.role) && member.role.toLowerCase().equals("host")));
    }

    public static String getProfessionTitle(MemberData admin)
    {
        // The host label is used only when there is no usable profession title; a null member or
        // neither case gives an empty string.
        if (admin != null && ((admin.profession.isEmpty() || StringUtils.isBlank(admin.profession.title)) && !StringUtils.isBlank(admin.role) && admin.role.toLowerCase().equals("host")))
        {
            return StringUtil.getString(R.string.host);
        }
        else if (admin != null && (!admin.profession.isEmpty() && !StringUtils.isBlank(admin.profession.title)))
        {
            return admin.profession.title;
        }
        return "";
    }
}
