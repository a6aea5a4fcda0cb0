/*
 * Passes the clicked view and the card captured at creation to the static
 * EventViewPopulator.showFeedDetailFromView.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.data.FeedCard;

final class EventCardClickListener implements View.OnClickListener
{
    private final FeedCard card;

    private EventCardClickListener(FeedCard card)
    {
        this.card = card;
    }

    public static View.OnClickListener create(FeedCard card)
    {
        return new EventCardClickListener(card);
    }

    @Override
    public void onClick(View view)
    {
        // Needs no populator instance, because the target method is static.
        EventViewPopulator.showFeedDetailFromView(card, view);
    }
}
