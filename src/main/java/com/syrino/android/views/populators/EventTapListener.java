package com.syrino.android.views.populators;

import android.view.View;

/**
 * Click listener that passes the bound populator and the clicked view to
 * EventViewPopulator.access$4500.
 */
final class EventTapListener implements View.OnClickListener
{
    private final EventViewPopulator populator;

    private EventTapListener(EventViewPopulator populator)
    {
        this.populator = populator;
    }

    public static View.OnClickListener create(EventViewPopulator populator)
    {
        return new EventTapListener(populator);
    }

    @Override
    public void onClick(View view)
    {
        EventViewPopulator.access$4500(populator, view);
    }
}
