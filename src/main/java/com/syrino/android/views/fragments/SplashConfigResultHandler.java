/*
 * Action1 callback that casts each emitted value to Boolean and passes it to onConfigResult on the
 * SplashFragment captured by create.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action1;

final class SplashConfigResultHandler implements Action1
{
    private final SplashFragment fragment;

    private SplashConfigResultHandler (SplashFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create (SplashFragment fragment)
    {
        return new SplashConfigResultHandler(fragment);
    }

    @Override
    public void call (Object parameter)
    {
        // Any other type throws ClassCastException here, before the fragment is called.
        this.fragment.onConfigResult((Boolean)parameter);
    }
}
