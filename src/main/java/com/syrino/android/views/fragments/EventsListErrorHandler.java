/*
 * Error callback bound to one EventsAdapter. It casts the received object to CommandError and
 * passes it to reportFetchError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class EventsListErrorHandler implements Action1
{
    private final EventsListFragment.EventsAdapter listener;

    private EventsListErrorHandler(EventsListFragment.EventsAdapter listener)
    {
        this.listener = listener;
    }

    public static Action1 create(EventsListFragment.EventsAdapter listener)
    {
        return new EventsListErrorHandler(listener);
    }

    @Override public void call(Object o)
    {
        // A non-null value that is not a CommandError throws ClassCastException here instead of
        // reaching the adapter.
        listener.reportFetchError((CommandError)o);
    }
}
