/*
 * Rx callback that forwards each CommandError to logError on its bound CheerListViewPopulator. By
 * contrast, CheerListViewFailureAction sends errors of the same type to onCheerError.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class CheerListViewErrorAction implements Action1<CommandError>
{
	private final CheerListViewPopulator populator;

	private CheerListViewErrorAction(CheerListViewPopulator populator) { this.populator = populator; }

	public static Action1<CommandError> create(CheerListViewPopulator populator)
	{
		return new CheerListViewErrorAction(populator);
	}

	@Override
	public void call(CommandError commandError)
	{
		populator.logError(commandError);
	}
}
