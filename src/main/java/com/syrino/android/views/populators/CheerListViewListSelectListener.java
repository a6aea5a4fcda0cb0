/*
 * Click listener that binds a CheerListViewPopulator and a list at creation. A click forwards
 * both, with the clicked View, to onThirdCheerClick.
 */
package com.syrino.android.views.populators;

import android.view.View;

import java.util.List;

final class CheerListViewListSelectListener implements View.OnClickListener
{
	private final CheerListViewPopulator populator;
	private final List list;

	private CheerListViewListSelectListener(CheerListViewPopulator populator, List list)
	{
		this.populator = populator;
		this.list = list;
	}

	public static View.OnClickListener create(CheerListViewPopulator populator, List list)
	{
		return new CheerListViewListSelectListener(populator, list);
	}

	@Override
	public void onClick(View v)
	{
		populator.onThirdCheerClick(list, v);
	}
}
