package com.syrino.android.views.fragments;

import rx.functions.Action1;

/**
 * Second Boolean callback, routed to onConfigResult rather than onConfigReady. Values that are not
 * Boolean throw on the cast.
 */
final class SplashBooleanHandler2 implements Action1
{
    private final SplashFragment fragment;

    private SplashBooleanHandler2 (SplashFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create (SplashFragment fragment)
    {
        return new SplashBooleanHandler2(fragment);
    }

    @Override
    public void call (Object parameter)
    {
        this.fragment.onConfigResult((Boolean)parameter);
    }
}
