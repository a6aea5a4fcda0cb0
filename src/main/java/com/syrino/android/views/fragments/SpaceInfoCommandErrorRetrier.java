/*
 * Stateless Action1 that casts each value to CommandError and hands it to the static
 * SpaceInfoFragment.onJoinFailed.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SpaceInfoCommandErrorRetrier implements Action1
{
    /**
     * It holds no fragment, so one eagerly built instance serves every caller.
     */
    private static final SpaceInfoCommandErrorRetrier instance =
        new SpaceInfoCommandErrorRetrier();

    private SpaceInfoCommandErrorRetrier() {}

    public static Action1 getInstance()
    {
        return instance;
    }

    @Override
    public void call (Object parameter)
    {
        SpaceInfoFragment.onJoinFailed((CommandError)parameter);
    }
}
