package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Holds the fragment so the error reaches its instance method onRetryFailed. The argument must
 * be a CommandError.
 */
final class NoConnectionErrorAction implements Action1
{
    private final NoConnectionFragment fragment;

    private NoConnectionErrorAction(NoConnectionFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(NoConnectionFragment value)
    {
        return new NoConnectionErrorAction(value);
    }

    @Override
    public void call(Object arg)
    {
        fragment.onRetryFailed((CommandError) arg);
    }
}
