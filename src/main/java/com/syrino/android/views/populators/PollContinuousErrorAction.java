/*
 * Stateless Rx callback shared through one static INSTANCE. get returns that same instance every
 * time, and each CommandError goes to the static PollContinuousPopulator.showError.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class PollContinuousErrorAction implements Action1<CommandError>
{
	private static final PollContinuousErrorAction INSTANCE = new PollContinuousErrorAction();

	private PollContinuousErrorAction() { }

	public static Action1<CommandError> get()
	{
		return INSTANCE;
	}

	@Override
	public void call(CommandError commandError)
	{
		PollContinuousPopulator.showError(commandError);
	}
}
