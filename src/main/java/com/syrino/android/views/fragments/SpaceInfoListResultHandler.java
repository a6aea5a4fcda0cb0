/*
 * Action1 callback that casts each emitted value to ListData and passes it to onFollowSucceeded on
 * the SpaceInfoFragment captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class SpaceInfoListResultHandler implements Action1
{
    private final SpaceInfoFragment fragment;

    private SpaceInfoListResultHandler (SpaceInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create (SpaceInfoFragment fragment)
    {
        return new SpaceInfoListResultHandler(fragment);
    }

    @Override
    public void call (Object parameter)
    {
        // Any other type throws ClassCastException at the cast, while null passes through to the
        // fragment.
        this.fragment.onFollowSucceeded((ListData)parameter);
    }
}
