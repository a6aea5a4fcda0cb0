/*
 * Action1 that casts each value to CommandError and logs it through Analytics.logServerLogFailure;
 * any other type throws ClassCastException. create returns one shared instance.
 */
package com.syrino.android.presenters.network;

import rx.functions.Action1;

final class CommandErrorAnalyticsAction implements Action1
{
	public static Action1 create()
	{
		return INSTANCE;
	}

	private final static CommandErrorAnalyticsAction INSTANCE = new CommandErrorAnalyticsAction();

	private CommandErrorAnalyticsAction()
	{
	}

	@Override
	public void call(Object t)
	{
		Analytics.logServerLogFailure((CommandError)t);
	}
}
