package com.syrino.android.views.populators;

import android.view.View;

/**
 * Click listener that passes the bound populator and the clicked view to
 * EventViewPopulator.access$4400.
 */
final class EventSwipeListener implements View.OnClickListener
{
    private final EventViewPopulator populator;

    private EventSwipeListener(EventViewPopulator populator)
    {
        this.populator = populator;
    }

    public static View.OnClickListener create(EventViewPopulator populator)
    {
        return new EventSwipeListener(populator);
    }

    @Override
    public void onClick(View view)
    {
        EventViewPopulator.access$4400(populator, view);
    }
}
