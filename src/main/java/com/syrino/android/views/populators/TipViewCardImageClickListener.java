/*
 * Click listener that binds one FeedCard. A click passes that card and the clicked View to the
 * static TipViewPopulator.showImageDialog, so the listener holds no populator.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.data.FeedCard;

final class TipViewCardImageClickListener implements View.OnClickListener
{
	private final FeedCard card;

	private TipViewCardImageClickListener(FeedCard card) { this.card = card; }

	public static View.OnClickListener create(FeedCard card)
	{
		return new TipViewCardImageClickListener(card);
	}

	@Override
	public void onClick(View v)
	{
		TipViewPopulator.showImageDialog(card, v);
	}
}
