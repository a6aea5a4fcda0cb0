/*
 * Action1 callback that casts each emitted value to CommandError and passes it to onConfigError on
 * the SplashFragment captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SplashErrorHandler implements Action1
{
    private final SplashFragment fragment;

    private SplashErrorHandler (SplashFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create (SplashFragment fragment)
    {
        return new SplashErrorHandler(fragment);
    }

    @Override
    public void call (Object parameter)
    {
        // Any other type throws ClassCastException here, while null passes the cast.
        this.fragment.onConfigError((CommandError)parameter);
    }
}
