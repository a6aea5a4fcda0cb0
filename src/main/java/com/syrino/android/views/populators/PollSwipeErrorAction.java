/*
 * Stateless Rx callback kept as a single shared INSTANCE that get returns on every call.
 * Subscribers therefore share one object, and no populator reference is held.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class PollSwipeErrorAction implements Action1<CommandError>
{
	private static final PollSwipeErrorAction INSTANCE = new PollSwipeErrorAction();

	private PollSwipeErrorAction() { }

	public static Action1<CommandError> get()
	{
		return INSTANCE;
	}

	@Override
	public void call(CommandError commandError)
	{
		// Calls the static showUpdateError, unlike PollSwipeFailureAction, which calls showSelectError.
		PollSwipePopulator.showUpdateError(commandError);
	}
}
