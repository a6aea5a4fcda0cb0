/*
 * Holds a shared string name for notification-update broadcasts.
 */
package com.syrino.android.presenters.utils;

public class BroadcastUtil
{
    public static final String NOTIFICATION_UPDATE = "notification_update";
}
