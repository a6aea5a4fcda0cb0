/*
 * Result callback bound to one EventsAdapter. It casts the received object to ListData and passes
 * it to onNearbyFetched.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class EventsListResultHandler implements Action1
{
    private final EventsListFragment.EventsAdapter listener;

    private EventsListResultHandler(EventsListFragment.EventsAdapter listener)
    {
        this.listener = listener;
    }

    public static Action1 create(EventsListFragment.EventsAdapter listener)
    {
        return new EventsListResultHandler(listener);
    }

    @Override public void call(Object o)
    {
        // A non-null value that is not ListData throws ClassCastException here. A null value is
        // passed on to onNearbyFetched.
        listener.onNearbyFetched((ListData)o);
    }
}
