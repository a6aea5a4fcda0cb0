/*
 * Rx callback that takes each emitted List and passes it, as a raw List exactly as received, to
 * appendCheers on the bound CheerListViewPopulator.
 */
package com.syrino.android.views.populators;

import java.util.List;

import rx.functions.Action1;

final class CheerListViewListAction implements Action1<List>
{
	private final CheerListViewPopulator populator;

	private CheerListViewListAction(CheerListViewPopulator populator) { this.populator = populator; }

	public static Action1<List> create(CheerListViewPopulator populator)
	{
		return new CheerListViewListAction(populator);
	}

	@Override
	public void call(List cheers)
	{
		populator.appendCheers(cheers);
	}
}
