/*
 * Stateless Action1 that casts each value to CommandError and hands it to the static
 * SpaceInfoFragment.onInviteRequestFailed.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SpaceInfoCommandErrorAborter implements Action1
{
    /**
     * It holds no fragment, so one eagerly built instance is shared by every caller of
     * getInstance.
     */
    private static final SpaceInfoCommandErrorAborter instance =
        new SpaceInfoCommandErrorAborter();

    private SpaceInfoCommandErrorAborter() {}

    public static Action1 getInstance()
    {
        return instance;
    }

    @Override
    public void call (Object parameter)
    {
        SpaceInfoFragment.onInviteRequestFailed((CommandError)parameter);
    }
}
