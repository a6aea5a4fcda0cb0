/*
 * Shared error callback that casts each value to CommandError and passes it to the static
 * ProfileFragment.onUserLoadError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class ProfileUserLoadErrorHandler implements Action1
{
    /**
     * Holds no state, so a single eager instance serves every caller.
     */
    private static final ProfileUserLoadErrorHandler INSTANCE = new ProfileUserLoadErrorHandler();

    private ProfileUserLoadErrorHandler() {}

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object o)
    {
        ProfileFragment.onUserLoadError((CommandError) o);
    }
}
