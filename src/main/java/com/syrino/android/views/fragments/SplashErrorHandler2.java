package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Error counterpart of SplashBooleanHandler2 that sends CommandError failures to onConfigFailure.
 * Other parameter types throw ClassCastException.
 */
final class SplashErrorHandler2 implements Action1
{
    private final SplashFragment fragment;

    private SplashErrorHandler2 (SplashFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create (SplashFragment fragment)
    {
        return new SplashErrorHandler2(fragment);
    }

    @Override
    public void call (Object parameter)
    {
        this.fragment.onConfigFailure((CommandError)parameter);
    }
}
