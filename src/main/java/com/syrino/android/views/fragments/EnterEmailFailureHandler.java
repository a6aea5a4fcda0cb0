/*
 * Action1 bound to one EnterEmailFragment. It casts each received object to CommandError and
 * passes it to onConfirmationFailed.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class EnterEmailFailureHandler implements Action1
{
    private final EnterEmailFragment fragment;

    private EnterEmailFailureHandler(EnterEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(EnterEmailFragment fragment)
    {
        return new EnterEmailFailureHandler(fragment);
    }

    @Override public void call(Object o)
    {
        // Any non-null value of another type throws ClassCastException here, before the fragment
        // is called.
        fragment.onConfirmationFailed((CommandError)o);
    }
}
