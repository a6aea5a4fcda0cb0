/*
 * An Action0 that calls onRsvpSucceeded on the populator captured at creation.
 */
package com.syrino.android.views.populators;

import rx.functions.Action0;

final class EventRefreshAction implements Action0
{
    private final EventViewPopulator populator;

    private EventRefreshAction(EventViewPopulator populator)
    {
        this.populator = populator;
    }

    public static Action0 create(EventViewPopulator populator)
    {
        return new EventRefreshAction(populator);
    }

    @Override
    public void call()
    {
        // Takes no arguments, so nothing from the completed request reaches the populator.
        populator.onRsvpSucceeded();
    }
}
