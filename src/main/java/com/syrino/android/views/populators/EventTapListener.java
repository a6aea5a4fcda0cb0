package com.syrino.android.views.populators;

import android.view.View;

/**
 * Click listener that passes the clicked view to onRsvpCountTapped on the bound populator.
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
        populator.onRsvpCountTapped(view);
    }
}
