/*
 * Rx no-argument callback that calls onCheerSuccess on its bound CheerListViewPopulator,
 * signalling success without passing any value.
 */
package com.syrino.android.views.populators;

import rx.functions.Action0;

final class CheerListViewRefreshAction implements Action0
{
	private final CheerListViewPopulator populator;

	private CheerListViewRefreshAction(CheerListViewPopulator populator) { this.populator = populator; }

	public static Action0 create(CheerListViewPopulator populator)
	{
		return new CheerListViewRefreshAction(populator);
	}

	@Override
	public void call()
	{
		populator.onCheerSuccess();
	}
}
