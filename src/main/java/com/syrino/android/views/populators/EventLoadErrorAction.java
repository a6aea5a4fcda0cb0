package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Forwards the error to EventViewPopulator.onUnfollowFailed. The cast throws ClassCastException unless
 * the argument is a CommandError.
 */
final class EventLoadErrorAction implements Action1
{
    private final EventViewPopulator populator;

    private EventLoadErrorAction(EventViewPopulator populator)
    {
        this.populator = populator;
    }

    public static Action1 create(EventViewPopulator populator)
    {
        return new EventLoadErrorAction(populator);
    }

    @Override
    public void call(Object arg)
    {
        populator.onUnfollowFailed((CommandError) arg);
    }
}
