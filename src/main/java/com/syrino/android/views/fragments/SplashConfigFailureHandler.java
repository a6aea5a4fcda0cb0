package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Error counterpart of SplashConfigResultHandler that sends CommandError failures to
 * onConfigFailure. Other parameter types throw ClassCastException.
 */
final class SplashConfigFailureHandler implements Action1
{
    private final SplashFragment fragment;

    private SplashConfigFailureHandler (SplashFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create (SplashFragment fragment)
    {
        return new SplashConfigFailureHandler(fragment);
    }

    @Override
    public void call (Object parameter)
    {
        this.fragment.onConfigFailure((CommandError)parameter);
    }
}
