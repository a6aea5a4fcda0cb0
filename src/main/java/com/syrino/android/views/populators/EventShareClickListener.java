/*
 * Passes the clicked view to onRsvpTapped on the populator that was captured when create was
 * called.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class EventShareClickListener implements View.OnClickListener
{
    private final EventViewPopulator populator;

    private EventShareClickListener(EventViewPopulator populator)
    {
        this.populator = populator;
    }

    public static View.OnClickListener create(EventViewPopulator populator)
    {
        return new EventShareClickListener(populator);
    }

    @Override
    public void onClick(View view)
    {
        // The view is forwarded unchanged.
        populator.onRsvpTapped(view);
    }
}
