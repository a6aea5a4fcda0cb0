/*
 * An Action0 that calls onFollowSucceeded on the populator captured at creation.
 */
package com.syrino.android.views.populators;

import rx.functions.Action0;

final class EventReloadAction implements Action0
{
    private final EventViewPopulator populator;

    private EventReloadAction(EventViewPopulator populator)
    {
        this.populator = populator;
    }

    public static Action0 create(EventViewPopulator populator)
    {
        return new EventReloadAction(populator);
    }

    @Override
    public void call()
    {
        // Takes no arguments, so only the call itself signals that the follow succeeded.
        populator.onFollowSucceeded();
    }
}
