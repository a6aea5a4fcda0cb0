/*
 * Casts each received value to ListData and passes it to onMemberTopicsLoaded on the
 * ProfileFragment captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class ProfileListDataHandler implements Action1
{
    /**
     * Final, so every call reaches this one fragment.
     */
    private final ProfileFragment fragment;

    public static Action1 create(ProfileFragment fragment)
    {
        return new ProfileListDataHandler(fragment);
    }

    private ProfileListDataHandler(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        fragment.onMemberTopicsLoaded((ListData) o);
    }
}
