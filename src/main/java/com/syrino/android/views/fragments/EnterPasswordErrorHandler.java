/*
 * Error callback bound to one EnterPasswordFragment. It casts the received object to CommandError
 * and passes it to onUserFetchFailed.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class EnterPasswordErrorHandler implements Action1
{
    private final EnterPasswordFragment fragment;

    private EnterPasswordErrorHandler(EnterPasswordFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(EnterPasswordFragment fragment)
    {
        return new EnterPasswordErrorHandler(fragment);
    }

    @Override public void call(Object o)
    {
        // A non-null value that is not a CommandError throws ClassCastException here.
        fragment.onUserFetchFailed((CommandError)o);
    }
}
