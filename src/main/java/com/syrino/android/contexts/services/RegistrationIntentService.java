package com.syrino.android.contexts.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.configs.SharedPrefsConfig;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the GCM token, sends it to the server and subscribes to defaultTopics. The sent-token
 * pref records whether the server accepted the token.
 */
public class RegistrationIntentService extends IntentService
{
	private static final String logTag = RegistrationIntentService.class.getSimpleName();
	private static final String[] defaultTopics = {"global"};

	public RegistrationIntentService()
	{
		// IntentService uses this name for its worker thread.
		super(logTag);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		SharedPreferences sharedPref = MBApplication.getPrefs();
		SharedPreferences.Editor prefsEditor;

		try
		{
			InstanceID instanceID = InstanceID.getInstance(this);
			// Blocks on the network. This is acceptable here because onHandleIntent runs on the
			// worker thread.
			String token = instanceID.getToken(getString(R.string.gcm_sender_id),
					GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

			// Log
			Log.i(logTag, "GCM Registration Token: " + token);

			// Send back to the server
			Map<String, Object> tokenMap = new HashMap<>();
			tokenMap.put("device_token", token);

			// The request is asynchronous, so the sent flag is set later by the callbacks, not
			// here.
			NetworkPresenter.updateInstallation(null, tokenMap, TokenUpdateCallback.create(this), TokenErrorCallback
					.create(this));

			subscribeToTopics(token);
		}
		catch (Exception e)
		{
			// Any failure, including in getToken or subscribe, records the token as not sent.
			Log.e(logTag, "Failed to complete token refresh", e);
			// Mark the token as not sent to the server
			prefsEditor = sharedPref.edit();
			prefsEditor.putBoolean(SharedPrefsConfig.getSentGcmTokenKey(), false);
			prefsEditor.apply();
		}
	}

	// Callback for update, will only be used on processing success
	void onTokenUpdated(Object ign)
	{
		markTokenSent();
	}

	// Callback for failure, will only be used on errors
	final void onTokenFailure(CommandError cmdError)
	{
		handleTokenError(cmdError);
	}

	// Successful update, mark as sent to the server
	private void markTokenSent()
	{
		SharedPreferences sharedPref = MBApplication.getPrefs();
		SharedPreferences.Editor prefsEditor = sharedPref.edit();
		prefsEditor.putBoolean(SharedPrefsConfig.getSentGcmTokenKey(), true);
		prefsEditor.apply();
	}

	// Error during update, log it and mark as not sent to the server
	private void handleTokenError(CommandError cmdError)
	{
		Log.w(logTag, cmdError);

		SharedPreferences sharedPref = MBApplication.getPrefs();
		SharedPreferences.Editor prefsEditor = sharedPref.edit();
		prefsEditor.putBoolean(SharedPrefsConfig.getSentGcmTokenKey(), false);
		prefsEditor.apply();
	}

	/**
	 * Subscribe to the GCM topics defined in defaultTopics.
	 *
	 * @param token GCM token
	 */
	private void subscribeToTopics(String token) throws IOException
	{
		for (String topic : defaultTopics)
		{
			GcmPubSub pubSub = GcmPubSub.getInstance(this);
			// The "/topics/" prefix matches the check in MBGcmListenerService.onMessageReceived.
			pubSub.subscribe(token, "/topics/" + topic, null);
		}
	}
}
