/*
 * Rx callback that hands each CommandError to onCheerError on the bound CheerListViewPopulator.
 * CheerListViewErrorAction routes the same type to logError, so the subscriber's choice of action
 * decides the handler.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class CheerListViewFailureAction implements Action1<CommandError>
{
	private final CheerListViewPopulator populator;

	private CheerListViewFailureAction(CheerListViewPopulator populator) { this.populator = populator; }

	public static Action1<CommandError> create(CheerListViewPopulator populator)
	{
		return new CheerListViewFailureAction(populator);
	}

	@Override
	public void call(CommandError commandError)
	{
		populator.onCheerError(commandError);
	}
}
