/*
 * Error callback bound to one ConfirmEmailFragment. It casts the received object to CommandError
 * and passes it to showError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class ConfirmEmailErrorHandler implements Action1
{
    private final ConfirmEmailFragment fragment;

    private ConfirmEmailErrorHandler(ConfirmEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(ConfirmEmailFragment fragment)
    {
        return new ConfirmEmailErrorHandler(fragment);
    }

    @Override public void call(Object o)
    {
        // Any non-null value that is not a CommandError throws ClassCastException here instead of
        // reaching showError.
        fragment.showError((CommandError)o);
    }
}
