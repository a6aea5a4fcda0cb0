/*
 * Click listener that stores a populator and a list. On click, it passes the list and the clicked
 * View to onSecondCheerClick on that populator.
 */
package com.syrino.android.views.populators;

import android.view.View;

import java.util.List;

final class CheerListViewListTapListener implements View.OnClickListener
{
	private final CheerListViewPopulator populator;
	private final List list;

	private CheerListViewListTapListener(CheerListViewPopulator populator, List list)
	{
		this.populator = populator;
		this.list = list;
	}

	public static View.OnClickListener create(CheerListViewPopulator populator, List list)
	{
		return new CheerListViewListTapListener(populator, list);
	}

	@Override
	public void onClick(View v)
	{
		populator.onSecondCheerClick(list, v);
	}
}
