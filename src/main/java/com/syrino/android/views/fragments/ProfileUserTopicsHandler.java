/*
 * Casts each received value to ListData and passes it to onUserTopicsLoaded on the ProfileFragment
 * captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class ProfileUserTopicsHandler implements Action1
{
    private final ProfileFragment fragment;

    public static Action1 create(ProfileFragment fragment)
    {
        return new ProfileUserTopicsHandler(fragment);
    }

    private ProfileUserTopicsHandler(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        // Any other value type throws ClassCastException at this cast.
        fragment.onUserTopicsLoaded((ListData) o);
    }
}
