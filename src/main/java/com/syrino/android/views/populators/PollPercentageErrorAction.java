package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * This class is stateless, so a single instance is shared by all callers of get().
 */
final class PollPercentageErrorAction implements Action1<CommandError>
{
	private static final PollPercentageErrorAction INSTANCE = new PollPercentageErrorAction();

	private PollPercentageErrorAction() { }

	public static Action1<CommandError> get()
	{
		return INSTANCE;
	}

	@Override
	public void call(CommandError commandError)
	{
		// Errors go to a static method on PollPercentagePopulator, so no instance is needed.
		PollPercentagePopulator.showError(commandError);
	}
}
