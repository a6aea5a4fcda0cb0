package com.syrino.android.views.populators;

import android.view.View;

/**
 * Click listener that passes the clicked view to onLiveChatClicked on the bound populator.
 */
final class EventToggleListener implements View.OnClickListener
{
    private final EventViewPopulator populator;

    private EventToggleListener(EventViewPopulator populator)
    {
        this.populator = populator;
    }

    public static View.OnClickListener create(EventViewPopulator populator)
    {
        return new EventToggleListener(populator);
    }

    @Override
    public void onClick(View view)
    {
        populator.onLiveChatClicked(view);
    }
}
