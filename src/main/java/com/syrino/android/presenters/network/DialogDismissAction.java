/*
 * Action0 that holds one LargeAlertDialog and hands it to CommandExecutor.dismissDialog when
 * called. Each create call wraps its own dialog, and the reference stays fixed for the action's
 * life.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.views.dialogs.LargeAlertDialog;

import rx.functions.Action0;

final class DialogDismissAction implements Action0
{
	public static Action0 create(LargeAlertDialog dialog)
	{
		return new DialogDismissAction(dialog);
	}

	private final LargeAlertDialog dialog;

	private DialogDismissAction(LargeAlertDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void call()
	{
		CommandExecutor.dismissDialog(dialog);
	}
}
