/*
 * Click listener holding one CheerListViewPopulator, whose onCheerItemClick it calls. Each create
 * call returns a new instance bound to whichever populator is given.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class CheerListViewRetryClickListener implements View.OnClickListener
{
	private final CheerListViewPopulator populator;

	private CheerListViewRetryClickListener(CheerListViewPopulator populator) { this.populator = populator; }

	public static View.OnClickListener create(CheerListViewPopulator populator)
	{
		return new CheerListViewRetryClickListener(populator);
	}

	@Override
	public void onClick(View v)
	{
		// Only the clicked View is forwarded, to onCheerItemClick.
		populator.onCheerItemClick(v);
	}
}
