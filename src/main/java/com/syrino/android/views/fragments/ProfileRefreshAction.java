/*
 * Action0 that calls refreshHeader on the ProfileFragment given to create each time it runs. No
 * data is passed.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class ProfileRefreshAction implements Action0
{
    private final ProfileFragment fragment;

    public static Action0 create(ProfileFragment fragment)
    {
        return new ProfileRefreshAction(fragment);
    }

    private ProfileRefreshAction(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call()
    {
        fragment.refreshHeader();
    }
}
