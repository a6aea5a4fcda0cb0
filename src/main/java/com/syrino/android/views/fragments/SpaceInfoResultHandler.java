/*
 * Action1 callback that hands each emitted value, uncast, to onJoinSucceeded on the
 * SpaceInfoFragment captured by create.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action1;

final class SpaceInfoResultHandler implements Action1
{
    private final SpaceInfoFragment fragment;

    private SpaceInfoResultHandler (SpaceInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create (SpaceInfoFragment fragment)
    {
        return new SpaceInfoResultHandler(fragment);
    }

    @Override
    public void call (Object parameter)
    {
        // With no cast, any value or null reaches the fragment.
        this.fragment.onJoinSucceeded(parameter);
    }
}
