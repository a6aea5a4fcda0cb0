/*
 * Shared error callback that casts each value to CommandError and passes it to the static
 * ProfileFragment.onUserError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class ProfileUserErrorHandler implements Action1
{
    /**
     * Holds no state, so one eager instance is enough.
     */
    private static final ProfileUserErrorHandler INSTANCE = new ProfileUserErrorHandler();

    private ProfileUserErrorHandler() {}

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object o)
    {
        ProfileFragment.onUserError((CommandError) o);
    }
}
