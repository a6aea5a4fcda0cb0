/*
 * Result callback bound to one EventsAdapter. It casts the received object to ListData and passes
 * it to onUpcomingFetched.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class EventsListItemHandler implements Action1
{
    private final EventsListFragment.EventsAdapter listener;

    private EventsListItemHandler(EventsListFragment.EventsAdapter listener)
    {
        this.listener = listener;
    }

    public static Action1 create(EventsListFragment.EventsAdapter listener)
    {
        return new EventsListItemHandler(listener);
    }

    @Override public void call(Object o)
    {
        // A non-null value of another type throws ClassCastException here. A null value passes the
        // cast and reaches onUpcomingFetched.
        listener.onUpcomingFetched((ListData)o);
    }
}
