/*
 * Stateless Action1 that casts each value to CommandError and hands it to the static
 * SpaceInfoFragment.onNotificationUpdateFailed.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SpaceInfoCommandErrorNotifier implements Action1
{
    /**
     * It holds no fragment, so getInstance returns this one object, built when the class loads.
     */
    private static final SpaceInfoCommandErrorNotifier instance =
        new SpaceInfoCommandErrorNotifier();

    private SpaceInfoCommandErrorNotifier() {}

    public static Action1 getInstance()
    {
        return instance;
    }

    @Override
    public void call (Object parameter)
    {
        SpaceInfoFragment.onNotificationUpdateFailed((CommandError)parameter);
    }
}
