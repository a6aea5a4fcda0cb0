/*
 * Error callback bound to one EmailCommunitiesFragment. It casts the received object to
 * CommandError and passes it to that fragment's showError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class EmailCommunitiesErrorHandler implements Action1
{
    private final EmailCommunitiesFragment fragment;

    private EmailCommunitiesErrorHandler(EmailCommunitiesFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(EmailCommunitiesFragment fragment)
    {
        return new EmailCommunitiesErrorHandler(fragment);
    }

    @Override public void call(Object o)
    {
        // A non-null value of another type throws ClassCastException here, so showError never
        // receives it.
        fragment.showError((CommandError)o);
    }
}
