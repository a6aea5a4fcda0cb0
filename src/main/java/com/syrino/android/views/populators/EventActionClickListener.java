/*
 * Forwards a click, with its view, to onFollowTapped on the populator that was captured when
 * create was called.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class EventActionClickListener implements View.OnClickListener
{
    private final EventViewPopulator populator;

    private EventActionClickListener(EventViewPopulator populator)
    {
        this.populator = populator;
    }

    public static View.OnClickListener create(EventViewPopulator populator)
    {
        return new EventActionClickListener(populator);
    }

    @Override
    public void onClick(View view)
    {
        // The listener keeps no state besides the populator reference.
        populator.onFollowTapped(view);
    }
}
