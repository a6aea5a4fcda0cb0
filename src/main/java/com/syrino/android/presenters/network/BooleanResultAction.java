/*
 * Action1 that casts each emitted value to Boolean and passes it to
 * CommandExecutor.onAppConfigLoaded; create always returns one shared, stateless instance.
 */
package com.syrino.android.presenters.network;

import rx.functions.Action1;

final class BooleanResultAction implements Action1
{
	public static Action1 create()
	{
		return INSTANCE;
	}

	private final static BooleanResultAction INSTANCE = new BooleanResultAction();

	private BooleanResultAction()
	{
	}

	@Override
	public void call(Object t)
	{
		CommandExecutor.onAppConfigLoaded((Boolean)t);
	}
}
