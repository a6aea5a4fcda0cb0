/*
 * Shared stateless Rx callback that get returns as one INSTANCE. Each CommandError goes to the
 * static PromptViewPopulator.showError, so no populator is held.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class PromptViewErrorAction implements Action1<CommandError>
{
	private static final PromptViewErrorAction INSTANCE = new PromptViewErrorAction();

	private PromptViewErrorAction() { }

	public static Action1<CommandError> get()
	{
		return INSTANCE;
	}

	@Override
	public void call(CommandError commandError)
	{
		PromptViewPopulator.showError(commandError);
	}
}
