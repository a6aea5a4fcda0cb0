/*
 * Passes the clicked view and the card captured at creation to the static
 * EventViewPopulator.showFeedDetail.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.data.FeedCard;

final class EventDetailClickListener implements View.OnClickListener
{
    private final FeedCard card;

    private EventDetailClickListener(FeedCard card)
    {
        this.card = card;
    }

    public static View.OnClickListener create(FeedCard card)
    {
        return new EventDetailClickListener(card);
    }

    @Override
    public void onClick(View view)
    {
        // No populator is needed because the target method is static.
        EventViewPopulator.showFeedDetail(card, view);
    }
}
