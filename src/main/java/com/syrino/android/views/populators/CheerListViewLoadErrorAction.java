/*
 * Rx callback bound to one CheerListViewPopulator. Its handler, onUnCheerFailure, differs from the
 * logError and onCheerError targets used by CheerListViewErrorAction and
 * CheerListViewFailureAction.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class CheerListViewLoadErrorAction implements Action1<CommandError>
{
	private final CheerListViewPopulator populator;

	private CheerListViewLoadErrorAction(CheerListViewPopulator populator) { this.populator = populator; }

	public static Action1<CommandError> create(CheerListViewPopulator populator)
	{
		return new CheerListViewLoadErrorAction(populator);
	}

	@Override
	public void call(CommandError commandError)
	{
		// The CommandError is forwarded unchanged to onUnCheerFailure.
		populator.onUnCheerFailure(commandError);
	}
}
