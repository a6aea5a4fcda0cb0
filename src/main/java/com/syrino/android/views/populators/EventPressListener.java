package com.syrino.android.views.populators;

import android.view.View;

/**
 * Click listener that passes the clicked view to onHangoutClicked on the bound populator.
 */
final class EventPressListener implements View.OnClickListener
{
    private final EventViewPopulator populator;

    private EventPressListener(EventViewPopulator populator)
    {
        this.populator = populator;
    }

    public static View.OnClickListener create(EventViewPopulator populator)
    {
        return new EventPressListener(populator);
    }

    @Override
    public void onClick(View view)
    {
        populator.onHangoutClicked(view);
    }
}
