/*
 * Action1 bound to one ConfirmEmailFragment. It casts whatever it receives to CommandError and
 * passes it to handleError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class ConfirmEmailFailureAction implements Action1
{
    private final ConfirmEmailFragment fragment;

    private ConfirmEmailFailureAction(ConfirmEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(ConfirmEmailFragment fragment)
    {
        return new ConfirmEmailFailureAction(fragment);
    }

    @Override public void call(Object o)
    {
        // A non-null argument of another type throws ClassCastException here, before handleError
        // runs.
        fragment.handleError((CommandError)o);
    }
}
