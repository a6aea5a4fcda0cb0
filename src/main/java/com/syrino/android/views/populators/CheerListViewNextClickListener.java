/*
 * Click listener bound to a CheerListViewPopulator that forwards the clicked View to
 * onExpandClick. It pairs with CheerListViewBackClickListener, which calls onEmptyCheerClick.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class CheerListViewNextClickListener implements View.OnClickListener
{
	private final CheerListViewPopulator populator;

	private CheerListViewNextClickListener(CheerListViewPopulator populator) { this.populator = populator; }

	public static View.OnClickListener create(CheerListViewPopulator populator)
	{
		return new CheerListViewNextClickListener(populator);
	}

	@Override
	public void onClick(View v)
	{
		populator.onExpandClick(v);
	}
}
