/*
 * Action1 that casts each value to CommandError and passes it to CommandExecutor.showErrorDialog;
 * create returns one shared, stateless instance.
 */
package com.syrino.android.presenters.network;

import rx.functions.Action1;

final class CommandErrorReporter implements Action1
{
	public static Action1 create()
	{
		return INSTANCE;
	}

	private final static CommandErrorReporter INSTANCE = new CommandErrorReporter();

	private CommandErrorReporter()
	{
	}

	@Override
	public void call(Object t)
	{
		CommandExecutor.showErrorDialog((CommandError)t);
	}
}
