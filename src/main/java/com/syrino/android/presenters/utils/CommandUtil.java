/*
 * Builds HTTP Authorization header values: Basic from the configured app credential string, and
 * Bearer from the stored app token or user token.
 */
package com.syrino.android.presenters.utils;

import android.util.Base64;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;

public class CommandUtil
{
    public static String getInitialAuth()
    {
        // NO_WRAP keeps the encoded value on one line, so no newline ends up inside the header.
        return "Basic " + Base64.encodeToString( MBApplication.getConfig().getAppAuzString().getBytes(), Base64.NO_WRAP );
    }

    public static String getAppAuth()
    {
        return "Bearer " + AppModel.getInstance().getAppToken();
    }

    public static String getUserAuth()
    {
        return "Bearer " + AppModel.getInstance().getUserToken();
    }
}
