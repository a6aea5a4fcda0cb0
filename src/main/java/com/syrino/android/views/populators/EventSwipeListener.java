package com.syrino.android.views.populators;

import android.view.View;

/**
 * Click listener that passes the clicked view to onExternalLinkClicked on the bound populator.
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
        populator.onExternalLinkClicked(view);
    }
}
