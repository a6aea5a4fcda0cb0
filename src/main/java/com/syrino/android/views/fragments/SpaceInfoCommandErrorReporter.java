/*
 * Stateless Action1 that casts each value to CommandError and hands it to the static
 * SpaceInfoFragment.onUnfollowFailed.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SpaceInfoCommandErrorReporter implements Action1
{
    /**
     * It holds no fragment, so getInstance returns this one object, built when the class loads.
     */
    private static final SpaceInfoCommandErrorReporter instance =
        new SpaceInfoCommandErrorReporter();

    private SpaceInfoCommandErrorReporter() {}

    public static Action1 getInstance()
    {
        return instance;
    }

    @Override
    public void call (Object parameter)
    {
        SpaceInfoFragment.onUnfollowFailed((CommandError)parameter);
    }
}
