/*
 * Turns a click on a view into a call to the fragment's onSaveClicked, passing the clicked view
 * along. Instances come only from create, because the constructor is private.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class AccountClickListener implements View.OnClickListener
{
    private final AccountFragment fragment;

    private AccountClickListener(AccountFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AccountFragment fragment)
    {
        return new AccountClickListener(fragment);
    }

    @Override public void onClick(View v)
    {
        fragment.onSaveClicked(v);
    }
}
