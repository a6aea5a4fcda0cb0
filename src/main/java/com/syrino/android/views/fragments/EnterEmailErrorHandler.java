/*
 * Error callback bound to one EnterEmailFragment. It casts the received object to CommandError and
 * hands it to onFetchFailed.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class EnterEmailErrorHandler implements Action1
{
    private final EnterEmailFragment fragment;

    private EnterEmailErrorHandler(EnterEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(EnterEmailFragment fragment)
    {
        return new EnterEmailErrorHandler(fragment);
    }

    @Override public void call(Object o)
    {
        // A non-null argument that is not a CommandError throws ClassCastException here.
        fragment.onFetchFailed((CommandError)o);
    }
}
