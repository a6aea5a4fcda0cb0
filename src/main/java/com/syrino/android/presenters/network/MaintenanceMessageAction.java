/*
 * Action1 for the success of the maintenance message request: it casts each value to
 * MaintenanceMessageData and hands it to CommandExecutor.onMaintenanceMessageSuccess.
 * ObjectResultAction covers the failure counterpart.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.models.json.data.MaintenanceMessageData;

import rx.functions.Action1;

final class MaintenanceMessageAction implements  Action1
{
	public static Action1 create()
	{
		return INSTANCE;
	}

	private final static MaintenanceMessageAction INSTANCE = new MaintenanceMessageAction();

	private MaintenanceMessageAction()
	{
	}

	@Override
	public void call(Object t)
	{
		CommandExecutor.onMaintenanceMessageSuccess((MaintenanceMessageData)t);
	}
}
