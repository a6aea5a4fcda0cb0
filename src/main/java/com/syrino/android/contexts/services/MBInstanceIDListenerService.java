package com.syrino.android.contexts.services;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Forwards token refreshes to RegistrationIntentService, which fetches the new token and sends it
 * to the server.
 */
public class MBInstanceIDListenerService extends InstanceIDListenerService
{
	private static final String logTag = MBInstanceIDListenerService.class.getSimpleName();

	/**
	 * Called if InstanceID token is updated.
	 *
	 * @see {@link RegistrationIntentService}.
	 */
	@Override
	public void onTokenRefresh()
	{
		// Fetch updated Instance ID token and notify our app's server of any changes.
		startService(new Intent(this, RegistrationIntentService.class));
	}
}
