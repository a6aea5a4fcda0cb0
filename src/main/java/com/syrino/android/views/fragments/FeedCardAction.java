/*
 * Action0 that captures one BaseFeedFragment and one FeedCard together. When run, it calls
 * deletePostWithLoading on that fragment with that card.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.data.FeedCard;

import rx.functions.Action0;

final class FeedCardAction implements Action0
{
    private final BaseFeedFragment fragment;
    /**
     * The card is fixed at creation, so each instance acts on exactly the card it was built with.
     */
    private final FeedCard card;

    private FeedCardAction(BaseFeedFragment fragment, FeedCard card)
    {
        this.fragment = fragment;
        this.card = card;
    }

    public static Action0 create(BaseFeedFragment fragment, FeedCard card)
    {
        return new FeedCardAction(fragment, card);
    }

    @Override public void call()
    {
        fragment.deletePostWithLoading(card);
    }
}
