/*
 * Action1 bound to one EventsAdapter. It casts each received object to CommandError and hands it
 * to reportUpcomingFetchError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class EventsListItemErrorHandler implements Action1
{
    private final EventsListFragment.EventsAdapter listener;

    private EventsListItemErrorHandler(EventsListFragment.EventsAdapter listener)
    {
        this.listener = listener;
    }

    public static Action1 create(EventsListFragment.EventsAdapter listener)
    {
        return new EventsListItemErrorHandler(listener);
    }

    @Override public void call(Object o)
    {
        // A non-null value that is not a CommandError throws ClassCastException here, so the
        // adapter never sees it.
        listener.reportUpcomingFetchError((CommandError)o);
    }
}
