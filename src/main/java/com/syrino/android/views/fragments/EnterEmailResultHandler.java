/*
 * Result callback bound to one EnterEmailFragment that passes the received object to
 * onConfirmationSent.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action1;

final class EnterEmailResultHandler implements Action1
{
    private final EnterEmailFragment fragment;

    private EnterEmailResultHandler(EnterEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1  create(EnterEmailFragment fragment)
    {
        return new EnterEmailResultHandler(fragment);
    }

    @Override public void call(Object o)
    {
        // No cast is made here, so any value, null included, reaches the fragment unchanged.
        fragment.onConfirmationSent(o);
    }
}
