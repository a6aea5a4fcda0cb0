/*
 * Error callback for AccountFragment: this raw Action1 passes each value it receives to
 * onSaveError on the fragment that was given to of.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class AccountErrorAction implements Action1 {
    private final AccountFragment fragment;

    private AccountErrorAction(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(AccountFragment fragment) {
        return new AccountErrorAction(fragment);
    }

    @Override
    public void call(Object arg) {
        // If the argument is not a CommandError, the cast throws ClassCastException. A null
        // argument passes the cast and reaches onSaveError.
        fragment.onSaveError((CommandError) arg);
    }
}
