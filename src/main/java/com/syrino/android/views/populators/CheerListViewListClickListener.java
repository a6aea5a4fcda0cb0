/*
 * Click listener holding a populator and a list. On click, it sends the list and the clicked View
 * to onFirstCheerClick, while sibling listeners with the same fields target onSecondCheerClick and
 * onThirdCheerClick.
 */
package com.syrino.android.views.populators;

import android.view.View;

import java.util.List;

final class CheerListViewListClickListener implements View.OnClickListener
{
	private final CheerListViewPopulator populator;
	private final List list;

	private CheerListViewListClickListener(CheerListViewPopulator populator, List list)
	{
		this.populator = populator;
		this.list = list;
	}

	public static View.OnClickListener create(CheerListViewPopulator populator, List list)
	{
		return new CheerListViewListClickListener(populator, list);
	}

	@Override
	public void onClick(View v)
	{
		populator.onFirstCheerClick(list, v);
	}
}
