/*
 * Action1 bound to one EnterPasswordFragment. It casts each received object to CommandError and
 * passes it to onConfirmationFailed.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class EnterPasswordFailureHandler implements Action1
{
    private final EnterPasswordFragment fragment;

    private EnterPasswordFailureHandler(EnterPasswordFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(EnterPasswordFragment fragment)
    {
        return new EnterPasswordFailureHandler(fragment);
    }

    @Override public void call(Object o)
    {
        // A non-null argument of any other type throws ClassCastException here, before
        // onConfirmationFailed is called.
        fragment.onConfirmationFailed((CommandError)o);
    }
}
