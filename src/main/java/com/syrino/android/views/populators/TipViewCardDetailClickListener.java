package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.data.FeedCard;

/**
 * Binds a card and, on click, opens its detail fragment through openFeedDetail.
 */
final class TipViewCardDetailClickListener implements View.OnClickListener
{
	private final FeedCard card;

	private TipViewCardDetailClickListener(FeedCard card) { this.card = card; }

	public static View.OnClickListener create(FeedCard card)
	{
		return new TipViewCardDetailClickListener(card);
	}

	@Override
	public void onClick(View v)
	{
		// Compare TipViewCardTextClickListener, which opens the detail through
		// openFeedDetailFromText instead.
		TipViewPopulator.openFeedDetail(card, v);
	}
}
