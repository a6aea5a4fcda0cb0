/*
 * Click listener bound to a CheerListViewPopulator that forwards the clicked View to
 * onToggleClick. It keeps no state beyond the populator reference.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class CheerListViewClickListener implements View.OnClickListener
{
	private final CheerListViewPopulator populator;

	private CheerListViewClickListener(CheerListViewPopulator populator) { this.populator = populator; }

	public static View.OnClickListener create(CheerListViewPopulator populator)
	{
		return new CheerListViewClickListener(populator);
	}

	@Override
	public void onClick(View v)
	{
		populator.onToggleClick(v);
	}
}
