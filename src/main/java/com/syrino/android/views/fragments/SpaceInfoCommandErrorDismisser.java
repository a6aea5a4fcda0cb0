/*
 * Stateless Action1 that casts each value to CommandError and hands it to the static
 * SpaceInfoFragment.onLeaveFailed.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SpaceInfoCommandErrorDismisser implements Action1
{
    /**
     * It holds no fragment, so one eagerly built instance is shared by every caller of
     * getInstance.
     */
    private static final SpaceInfoCommandErrorDismisser instance =
        new SpaceInfoCommandErrorDismisser();

    private SpaceInfoCommandErrorDismisser() {}

    public static Action1 getInstance()
    {
        return instance;
    }

    @Override
    public void call (Object parameter)
    {
        SpaceInfoFragment.onLeaveFailed((CommandError)parameter);
    }
}
