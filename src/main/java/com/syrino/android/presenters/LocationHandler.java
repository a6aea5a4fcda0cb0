/*
 * Adapts a Location callback into AppPresenter.onLocationFound, adding the fragment and the
 * success and error actions stored at creation. The error action is carried even on this success
 * path and handed on with the location. FragmentErrorHandler holds the same three values for the
 * Throwable case.
 */
package com.syrino.android.presenters;

import android.location.Location;

import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action1;

final class LocationHandler implements Action1<Location>
{
    private final MBFragment fragment;
    private final Action1    successAction;
    private final Action1    errorAction;

    private LocationHandler(MBFragment fragment, Action1 successAction, Action1 errorAction)
    {
        this.fragment = fragment;
        this.successAction = successAction;
        this.errorAction = errorAction;
    }

    public static Action1<Location> create(MBFragment fragment, Action1 successAction,
                                           Action1 errorAction)
    {
        return new LocationHandler(fragment, successAction, errorAction);
    }

    @Override
    public void call(Location location)
    {
        AppPresenter.onLocationFound(fragment, successAction, errorAction, location);
    }
}
