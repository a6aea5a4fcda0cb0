/*
 * MBAction1 that casts each value to MBFragment and passes it to CommandExecutor.loadAppConfig;
 * create returns one shared, stateless instance.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.presenters.callbacks.MBAction1;
import com.syrino.android.views.fragments.MBFragment;

final class FragmentDismissAction implements MBAction1
{
	public static MBAction1 create()
	{
		return INSTANCE;
	}

	private final static FragmentDismissAction INSTANCE = new FragmentDismissAction();

	private FragmentDismissAction()
	{
	}

	@Override
	public void call(Object t)
	{
		CommandExecutor.loadAppConfig((MBFragment)t);
	}
}
