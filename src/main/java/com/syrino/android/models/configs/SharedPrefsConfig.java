/*
 * Names the keys under which the app stores its settings and user data in SharedPreferences, and
 * chooses the open mode for those preferences once per process. The class has only static members,
 * and its private constructor stops it from being instantiated.
 */
package com.syrino.android.models.configs;

import android.content.Context;
import android.os.Build;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;

public class SharedPrefsConfig {

    /**
     * -1 marks the mode as not yet chosen; getSharedPrefsMode fills it in on the first call and
     * reuses it afterwards.
     */
    private static int sharedPrefsMode = -1;

    public static final String PREF_USER_TOKEN = "pref_user_token_v2";
    public static final String PREF_USER_DATA = "pref_user_data_v3";
    public static final String PREF_NOTIFICATION = "pref_notification";
    public static final String PREF_CURRENT_COMMUNITY_ID = "pref_current_community_id";
    public static final String PREF_UUID = "pref_uuid";
    public static final String PREF_APP_TOKEN = "pref_app_token";
	public static final String PREF_MAINTENANCE_URL = "pref_maintenance_url";
    public static final String PREF_BUG_REPORT_EMAIL = "pref_bug_email";
    public static final String PREF_BUG_REPORTERS = "pref_bug_reporters";
    public static final String PREF_FEED_MIN_POSITION = "pref_feed_min_position_v2";
    public static final String PREF_CONFIRM_DISMISS_FEED = "pref_confirm_dismiss_feed";
	public static final String PREF_LOCATION = "pref_location";

    public static int getSharedPrefsMode() {
        if (sharedPrefsMode == -1) {
            // From Honeycomb on, multi-process mode is used so that values written by another
            // process of the app are picked up when the preferences are fetched again; older
            // versions use private mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                sharedPrefsMode = Context.MODE_MULTI_PROCESS;
            } else {
                sharedPrefsMode = Context.MODE_PRIVATE;
            }
        }

        return sharedPrefsMode;
    }

    /**
     * The key embeds the gcm_sender_id resource, so a different sender id gives a different key,
     * and anything stored for the old sender is no longer found under it.
     */
    public static String getSentGcmTokenKey() {
        return "pref_sent_gcm_token_" + MBApplication.getResource().getString(R.string.gcm_sender_id);
    }

    private SharedPrefsConfig() {

    }
}
