/*
 * Rx Action0 that calls onSaveSuccess on the AccountFragment it was created with. Each create call
 * returns a new instance bound to its own fragment.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class AccountLogoutAction implements Action0
{
    private final AccountFragment fragment;

    private AccountLogoutAction(AccountFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action0 create(AccountFragment fragment)
    {
        return new AccountLogoutAction(fragment);
    }

    @Override public void call()
    {
        fragment.onSaveSuccess();
    }
}
