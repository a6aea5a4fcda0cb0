package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

/**
 * Page results of the "Yours" fetch, which onYoursFetched handles. A value that is not
 * ListData throws ClassCastException.
 */
final class EventsListPageHandler implements Action1
{
    private final EventsListFragment.EventsAdapter listener;

    private EventsListPageHandler(EventsListFragment.EventsAdapter listener)
    {
        this.listener = listener;
    }

    public static Action1 create(EventsListFragment.EventsAdapter listener)
    {
        return new EventsListPageHandler(listener);
    }

    @Override public void call(Object o)
    {
        listener.onYoursFetched((ListData)o);
    }
}
