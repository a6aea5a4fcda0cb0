package com.syrino.android.views.populators;

import android.view.View;

/**
 * Passes taps on the back control to the populator as a collapse request.
 */
final class CheerListViewBackClickListener implements View.OnClickListener
{
	private final CheerListViewPopulator populator;

	private CheerListViewBackClickListener(CheerListViewPopulator populator) { this.populator = populator; }

	public static View.OnClickListener create(CheerListViewPopulator populator)
	{
		return new CheerListViewBackClickListener(populator);
	}

	@Override
	public void onClick(View v)
	{
		// The handler is onEmptyCheerClick, which collapses the list, matched with
		// CheerListViewNextClickListener, which expands.
		populator.onEmptyCheerClick(v);
	}
}
