package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.data.FeedCard;

/**
 * Binds a card and, on click, opens its detail through openFeedDetailFromText.
 */
final class TipViewCardTextClickListener implements View.OnClickListener
{
	private final FeedCard card;

	private TipViewCardTextClickListener(FeedCard card) { this.card = card; }

	public static View.OnClickListener create(FeedCard card)
	{
		return new TipViewCardTextClickListener(card);
	}

	@Override
	public void onClick(View v)
	{
		// The card captured at creation is used, even if the view has since been rebound.
		TipViewPopulator.openFeedDetailFromText(card, v);
	}
}
