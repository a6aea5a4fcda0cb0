/*
 * Action0 bound to one EnterPasswordFragment when create is called. Each time it runs, it calls
 * that fragment's onUserFetched.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class EnterPasswordDoneAction implements Action0
{
    private final EnterPasswordFragment fragment;

    private EnterPasswordDoneAction(EnterPasswordFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action0 create(EnterPasswordFragment fragment)
    {
        return new EnterPasswordDoneAction(fragment);
    }

    @Override public void call()
    {
        fragment.onUserFetched();
    }
}
