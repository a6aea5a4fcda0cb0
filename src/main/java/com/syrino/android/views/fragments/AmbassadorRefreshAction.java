/*
 * Wraps a call to refresh on the fragment passed to create as a no-argument Action0. Each run
 * calls refresh on that same fragment.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class AmbassadorRefreshAction implements Action0
{
    private final AmbassadorFragment fragment;

    public static Action0 create(AmbassadorFragment fragment)
    {
        return new AmbassadorRefreshAction(fragment);
    }

    private AmbassadorRefreshAction(AmbassadorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call()
    {
        fragment.refresh();
    }
}
