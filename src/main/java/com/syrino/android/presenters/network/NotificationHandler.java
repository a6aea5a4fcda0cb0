/*
 * Process-wide holder of the notification on/off flag, which is stored in shared preferences under
 * pref_notification. The flag reads false until initialize loads it, and enableNotification
 * updates the field and commits the new value at once.
 */
package com.syrino.android.presenters.network;

import android.content.SharedPreferences;

import com.syrino.android.contexts.MBApplication;

public class NotificationHandler
{
	private static NotificationHandler instance;

	private boolean enabled;

	private NotificationHandler()
	{
	}

	public static NotificationHandler getInstance()
	{
		if (instance == null)
		{
			instance = new NotificationHandler();
		}
		return instance;
	}

	public void initialize()
	{
		// A missing preference reads as true, so notifications default to on.
		enabled = MBApplication.getPrefs().getBoolean("pref_notification",
				true);
	}

	public void enableNotification(boolean enabled)
	{
		this.enabled = enabled;

		SharedPreferences.Editor editor = MBApplication.getPrefs().edit();
		editor.putBoolean("pref_notification", this.enabled);
		editor.commit();
	}

	public boolean isEnable()
	{
		return enabled;
	}
}
