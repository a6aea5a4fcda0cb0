/*
 * Action1 that casts each value to CommandError and records it with Analytics.logViewPostFailure;
 * create returns a single shared, stateless instance.
 */
package com.syrino.android.presenters.network;

import rx.functions.Action1;

final class CommandErrorTrackingAction implements Action1
{
	public static Action1 create()
	{
		return INSTANCE;
	}

	private final static CommandErrorTrackingAction INSTANCE = new CommandErrorTrackingAction();

	private CommandErrorTrackingAction()
	{
	}

	@Override
	public void call(Object t)
	{
		Analytics.logViewPostFailure((CommandError)t);
	}
}
