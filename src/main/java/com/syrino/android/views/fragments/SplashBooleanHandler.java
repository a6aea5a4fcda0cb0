/*
 * Action1 callback that casts each emitted value to Boolean and passes it to onConfigReady on the
 * SplashFragment captured by create.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action1;

final class SplashBooleanHandler implements Action1
{
    private final SplashFragment fragment;

    private SplashBooleanHandler (SplashFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create (SplashFragment fragment)
    {
        return new SplashBooleanHandler(fragment);
    }

    @Override
    public void call (Object parameter)
    {
        // Any other type throws ClassCastException here, before the fragment is called.
        this.fragment.onConfigReady((Boolean)parameter);
    }
}
