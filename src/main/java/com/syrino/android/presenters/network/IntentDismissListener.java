/*
 * OnDialogDismissListener whose onDismiss passes the Intent it receives to
 * CommandExecutor.signOutFromIntent. create returns one shared, stateless instance, so the same
 * listener can be attached to many dialogs.
 */
package com.syrino.android.presenters.network;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;

final class IntentDismissListener implements OnDialogDismissListener
{
	public static OnDialogDismissListener create()
	{
		return INSTANCE;
	}

	private final static IntentDismissListener INSTANCE = new IntentDismissListener();

	private IntentDismissListener()
	{
	}

	@Override
	public void onDismiss(Intent intent)
	{
		CommandExecutor.signOutFromIntent(intent);
	}
}
