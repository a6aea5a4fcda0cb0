/*
 * Casts each received value to ListData and passes it to onUserCirclesLoaded on the
 * ProfileFragment captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class ProfileUserCirclesHandler implements Action1
{
    /**
     * Final, so all calls reach this fragment.
     */
    private final ProfileFragment fragment;

    public static Action1 create(ProfileFragment fragment)
    {
        return new ProfileUserCirclesHandler(fragment);
    }

    private ProfileUserCirclesHandler(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        fragment.onUserCirclesLoaded((ListData) o);
    }
}
