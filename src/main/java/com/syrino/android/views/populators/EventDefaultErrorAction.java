/*
 * Forwards an error to the static EventViewPopulator.onRsvpFailed.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class EventDefaultErrorAction implements Action1
{
    /**
     * The action holds no state, so get returns this one shared instance every time.
     */
    private static final EventDefaultErrorAction instance = new EventDefaultErrorAction();

    private EventDefaultErrorAction()
    {
    }

    public static Action1 get()
    {
        return instance;
    }

    @Override
    public void call(Object arg)
    {
        // Throws ClassCastException unless the argument is a CommandError.
        EventViewPopulator.onRsvpFailed((CommandError) arg);
    }
}
