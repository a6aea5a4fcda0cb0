/*
 * Action0 bound to one EnterEmailFragment at creation. Each run calls that fragment's
 * onLoginSucceeded, and create returns a new binding per call.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class EnterEmailDoneAction implements Action0
{
    private final EnterEmailFragment fragment;

    private EnterEmailDoneAction(EnterEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action0 create(EnterEmailFragment fragment)
    {
        return new EnterEmailDoneAction(fragment);
    }

    @Override public void call()
    {
        fragment.onLoginSucceeded();
    }
}
