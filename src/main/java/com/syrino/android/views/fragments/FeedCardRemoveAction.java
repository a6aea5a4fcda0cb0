/*
 * Action0 that pairs one BaseFeedFragment with one FeedCard. Running it calls removeCardFromFeed
 * on that fragment for that card.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.data.FeedCard;

import rx.functions.Action0;

final class FeedCardRemoveAction implements Action0
{
    private final BaseFeedFragment fragment;
    /**
     * The card is captured when create is called. Each instance always removes that same card,
     * whatever the feed holds by then.
     */
    private final FeedCard card;

    private FeedCardRemoveAction(BaseFeedFragment fragment, FeedCard card)
    {
        this.fragment = fragment;
        this.card = card;
    }

    public static Action0 create(BaseFeedFragment fragment, FeedCard card)
    {
        return new FeedCardRemoveAction(fragment, card);
    }

    @Override public void call()
    {
        fragment.removeCardFromFeed(card);
    }
}
