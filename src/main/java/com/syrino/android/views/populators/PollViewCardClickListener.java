/*
 * Click listener that binds one FeedCard. On click, it passes that card and the clicked View to
 * the static PollViewPopulator.openDetail, so it holds no populator.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.data.FeedCard;

final class PollViewCardClickListener implements View.OnClickListener
{
	private final FeedCard card;

	private PollViewCardClickListener(FeedCard card) { this.card = card; }

	public static View.OnClickListener create(FeedCard card)
	{
		return new PollViewCardClickListener(card);
	}

	@Override
	public void onClick(View v)
	{
		PollViewPopulator.openDetail(card, v);
	}
}
