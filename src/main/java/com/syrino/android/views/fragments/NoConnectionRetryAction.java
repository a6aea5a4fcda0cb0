package com.syrino.android.views.fragments;

import rx.functions.Action0;

/**
 * One shared instance that captures nothing and calls the static
 * NoConnectionFragment.onRetrySucceeded.
 */
final class NoConnectionRetryAction implements Action0
{
    private static final NoConnectionRetryAction INSTANCE = new NoConnectionRetryAction();

    private NoConnectionRetryAction() { }

    public static Action0 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call()
    {
        NoConnectionFragment.onRetrySucceeded();
    }
}
