/*
 * Returns a per-install random UUID, stored in preferences and cached in memory.
 */
package com.syrino.android.presenters.utils;

import android.content.SharedPreferences;

import com.syrino.android.contexts.MBApplication;

import java.util.UUID;

public class UuidGenerator
{
    private static String cachedUuid = null;

    /**
     * synchronized ensures that concurrent first calls generate and store only one UUID.
     */
    public static synchronized String getUuid()
    {
        if( cachedUuid == null )
        {
            SharedPreferences sharedPrefs = MBApplication.getPrefs();
            cachedUuid = sharedPrefs.getString( "pref_uuid", null );
            if( cachedUuid == null )
            {
                cachedUuid = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString( "pref_uuid", cachedUuid );
                // commit writes synchronously, so the value is on disk before it is returned.
                editor.commit();
            }
        }

        return cachedUuid;
    }
}
