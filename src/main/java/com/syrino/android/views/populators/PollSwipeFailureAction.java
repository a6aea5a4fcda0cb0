package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * This class is stateless and shared. It goes to the static showSelectError, which is separate
 * from showUpdateError in PollSwipeErrorAction.
 */
final class PollSwipeFailureAction implements Action1<CommandError>
{
	private static final PollSwipeFailureAction INSTANCE = new PollSwipeFailureAction();

	private PollSwipeFailureAction() { }

	public static Action1<CommandError> get()
	{
		return INSTANCE;
	}

	@Override
	public void call(CommandError commandError)
	{
		// The CommandError is passed through as received.
		PollSwipePopulator.showSelectError(commandError);
	}
}
