/*
 * Adapts the dialog-dismiss callback to a single populator, so the dismiss result reaches the
 * instance that opened the dialog.
 */
package com.syrino.android.views.populators;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;

/**
 * Passes the dismiss intent, unchanged, together with the bound populator to
 * EventViewPopulator.onRsvpDialogDismissed.
 */
final class EventDismissListener implements OnDialogDismissListener
{
    private final EventViewPopulator populator;

    private EventDismissListener(EventViewPopulator populator)
    {
        this.populator = populator;
    }

    /**
     * Each call builds a new listener, and a listener stays tied to the populator it was given for
     * its whole life.
     */
    public static OnDialogDismissListener create(EventViewPopulator populator)
    {
        return new EventDismissListener(populator);
    }

    @Override
    public void onDismiss(Intent intent)
    {
        populator.onRsvpDialogDismissed(intent);
    }
}
