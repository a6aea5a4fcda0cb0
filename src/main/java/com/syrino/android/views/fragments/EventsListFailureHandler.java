/*
 * Action1 bound to one EventsAdapter. It casts each received object to CommandError and hands it
 * to reportYoursFetchError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class EventsListFailureHandler implements Action1
{
    private final EventsListFragment.EventsAdapter listener;

    private EventsListFailureHandler(EventsListFragment.EventsAdapter listener)
    {
        this.listener = listener;
    }

    public static Action1 create(EventsListFragment.EventsAdapter listener)
    {
        return new EventsListFailureHandler(listener);
    }

    @Override public void call(Object o)
    {
        // Any non-null argument of another type throws ClassCastException here, before
        // reportYoursFetchError runs.
        listener.reportYoursFetchError((CommandError)o);
    }
}
