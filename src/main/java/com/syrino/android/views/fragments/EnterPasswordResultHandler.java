/*
 * Result callback bound to one EnterPasswordFragment that hands the received object to
 * onConfirmationSent.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action1;

final class EnterPasswordResultHandler implements Action1
{
    private final EnterPasswordFragment fragment;

    private EnterPasswordResultHandler(EnterPasswordFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(EnterPasswordFragment fragment)
    {
        return new EnterPasswordResultHandler(fragment);
    }

    @Override public void call(Object o)
    {
        // Nothing is cast, so any value, including null, reaches the fragment as received.
        fragment.onConfirmationSent(o);
    }
}
