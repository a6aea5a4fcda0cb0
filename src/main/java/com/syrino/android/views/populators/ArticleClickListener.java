/*
 * Forwards a click to ArticleViewPopulator.openFeedDetailFromLink, along with the card that was
 * captured when the listener was created.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.data.FeedCard;

final class ArticleClickListener implements View.OnClickListener
{
    private final FeedCard card;

    private ArticleClickListener(FeedCard card)
    {
        this.card = card;
    }

    public static View.OnClickListener create(FeedCard card)
    {
        return new ArticleClickListener(card);
    }

    @Override
    public void onClick(View view)
    {
        // The clicked view is passed on unchanged with the captured card.
        ArticleViewPopulator.openFeedDetailFromLink(card, view);
    }
}
