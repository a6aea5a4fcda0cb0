/*
 * Casts each received value to MemberData and passes it to onUserUpdated on the ProfileFragment
 * captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.MemberData;

import rx.functions.Action1;

final class ProfileMemberDataCallback implements Action1
{
    private final ProfileFragment fragment;

    public static Action1 create(ProfileFragment fragment)
    {
        return new ProfileMemberDataCallback(fragment);
    }

    private ProfileMemberDataCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        // Any other value type throws ClassCastException at this cast.
        fragment.onUserUpdated((MemberData) o);
    }
}
