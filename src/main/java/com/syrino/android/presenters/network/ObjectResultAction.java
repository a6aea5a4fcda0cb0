/*
 * Action1 that passes each value, without casting, to CommandExecutor.onMaintenanceMessageFailure;
 * create returns the one shared, stateless instance.
 */
package com.syrino.android.presenters.network;

import rx.functions.Action1;

final class ObjectResultAction implements  Action1
{
	public static Action1 create()
	{
		return INSTANCE;
	}

	private final static ObjectResultAction INSTANCE = new ObjectResultAction();

	private ObjectResultAction()
	{
	}

	@Override
	public void call(Object t)
	{
		CommandExecutor.onMaintenanceMessageFailure(t);
	}
}
