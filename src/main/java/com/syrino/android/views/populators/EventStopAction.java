/*
 * An Action0 that calls onUnfollowSucceeded on the populator captured at creation.
 */
package com.syrino.android.views.populators;

import rx.functions.Action0;

final class EventStopAction implements Action0
{
    private final EventViewPopulator populator;

    private EventStopAction(EventViewPopulator populator)
    {
        this.populator = populator;
    }

    public static Action0 create(EventViewPopulator populator)
    {
        return new EventStopAction(populator);
    }

    @Override
    public void call()
    {
        // The result of the request is not passed along, only the call itself.
        populator.onUnfollowSucceeded();
    }
}
