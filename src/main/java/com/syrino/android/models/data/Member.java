/*
 * Adapts a member record into a mention suggestion for the spyglass mentions library: full mode
 * shows the name read at construction, partial mode shows the first name, and a mention with no
 * last name is deleted whole. Parcelable is implemented by writing the whole object as a
 * Serializable and reading it back in CREATOR.
 */
package com.syrino.android.models.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.syrino.android.models.json.data.MemberData;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class Member implements Mentionable, Serializable {
    private MemberData memberData;
    private String name;

    public Member(MemberData memberData) {
        this.memberData = memberData;
        this.name = this.memberData.getName();
    }

    @NonNull
    @Override
    public String getTextForDisplayMode(MentionDisplayMode mode) {
        switch (mode) {
            case FULL:
                return name;
            case PARTIAL:
                return memberData.firstName;
            default:
                return "";
        }
    }

    @Override
    public MentionDeleteStyle getDeleteStyle() {
        return (StringUtils.isBlank(memberData.lastName))
                ? MentionDeleteStyle.FULL_DELETE
                : MentionDeleteStyle.PARTIAL_NAME_DELETE;
    }

    @Override
    public int getSuggestibleId() {
        // Derived from the name, so two members with the same name get the same suggestible id.
        return name.hashCode();
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay symmetric with readMember, which casts readSerializable back to Member.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<Member> CREATOR = new Parcelable.Creator<Member>() {

        @Override
        public Member createFromParcel(Parcel source) {
            return readMember(source);
        }

        @Override
        public Member[] newArray(int size) {
            return newMemberArray(size);
        }

        public Member readMember(Parcel source) {
            return (Member) source.readSerializable();
        }

        public Member[] newMemberArray(int size) {
            return new Member[size];
        }
    };

    public String getAvatarUrl() {
        return memberData.avatarUrl;
    }

    public String getName() {
        return name;
    }

    public long getMemberId() {
        return memberData.id;
    }
}
