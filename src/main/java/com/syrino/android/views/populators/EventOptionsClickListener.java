/*
 * Passes the clicked view to onMapClicked on the populator that was captured when create was
 * called.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class EventOptionsClickListener implements View.OnClickListener
{
    private final EventViewPopulator populator;

    private EventOptionsClickListener(EventViewPopulator populator)
    {
        this.populator = populator;
    }

    public static View.OnClickListener create(EventViewPopulator populator)
    {
        return new EventOptionsClickListener(populator);
    }

    @Override
    public void onClick(View view)
    {
        // The view is forwarded unchanged, and the listener keeps no other state.
        populator.onMapClicked(view);
    }
}
