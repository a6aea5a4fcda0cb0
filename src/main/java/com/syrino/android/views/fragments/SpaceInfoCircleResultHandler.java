/*
 * Action1 callback that casts each emitted value to CircleRequestData and passes it to
 * onInviteRequestSucceeded on the SpaceInfoFragment given to create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.CircleRequestData;

import rx.functions.Action1;

final class SpaceInfoCircleResultHandler implements Action1
{
    private final SpaceInfoFragment fragment;

    private SpaceInfoCircleResultHandler (SpaceInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create (SpaceInfoFragment fragment)
    {
        return new SpaceInfoCircleResultHandler(fragment);
    }

    @Override
    public void call (Object parameter)
    {
        // A value of another type throws ClassCastException here before the fragment is reached,
        // while null passes the cast.
        this.fragment.onInviteRequestSucceeded((CircleRequestData)parameter);
    }
}
