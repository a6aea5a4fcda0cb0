/*
 * Serializable holder for a list of member records, kept by reference.
 */
package com.syrino.android.models.data;

import com.syrino.android.models.json.data.MemberData;

import java.io.Serializable;
import java.util.List;

public class MemberList implements Serializable {
    public List<MemberData> members;

    public MemberList(List<MemberData> members) {
        this.members = members;
    }
}
