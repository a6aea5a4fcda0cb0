/*
 * Action1 that casts each value to CommandError and reports it through
 * Analytics.logImpressionsFailure; create always returns the same stateless instance.
 */
package com.syrino.android.presenters.network;

import rx.functions.Action1;

final class CommandErrorLogAction implements Action1
{
	public static Action1 create()
	{
		return INSTANCE;
	}

	private final static CommandErrorLogAction INSTANCE = new CommandErrorLogAction();

	private CommandErrorLogAction()
	{
	}

	@Override
	public void call(Object t)
	{
		Analytics.logImpressionsFailure((CommandError)t);
	}
}
