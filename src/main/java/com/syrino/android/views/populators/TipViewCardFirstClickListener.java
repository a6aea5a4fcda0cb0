package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.data.FeedCard;

/**
 * Binds a card and, on click, shows its image dialog. Each card needs its own instance.
 */
final class TipViewCardFirstClickListener implements View.OnClickListener
{
	private final FeedCard card;

	private TipViewCardFirstClickListener(FeedCard card) { this.card = card; }

	public static View.OnClickListener create(FeedCard card)
	{
		return new TipViewCardFirstClickListener(card);
	}

	@Override
	public void onClick(View v)
	{
		// The card is fixed at creation and reached through a static call, so no populator is
		// held.
		TipViewPopulator.showImageDialog(card, v);
	}
}
