/*
 * Passes the clicked view to onAddToCalendarClicked on the populator that was captured when create
 * was called.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class EventMenuClickListener implements View.OnClickListener
{
    private final EventViewPopulator populator;

    private EventMenuClickListener(EventViewPopulator populator)
    {
        this.populator = populator;
    }

    public static View.OnClickListener create(EventViewPopulator populator)
    {
        return new EventMenuClickListener(populator);
    }

    @Override
    public void onClick(View view)
    {
        // The view is passed through unchanged, and nothing else is done.
        populator.onAddToCalendarClicked(view);
    }
}
