/*
 * Action0 that calls onFeedLoaded on the ProfileFragment given to create each time it runs. No
 * data is passed.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class ProfileFeedLoadedAction implements Action0
{
    private final ProfileFragment fragment;

    public static Action0 create(ProfileFragment fragment)
    {
        return new ProfileFeedLoadedAction(fragment);
    }

    private ProfileFeedLoadedAction(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call()
    {
        fragment.onFeedLoaded();
    }
}
