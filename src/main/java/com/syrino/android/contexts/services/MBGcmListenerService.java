package com.syrino.android.contexts.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.presenters.network.NotificationHandler;
import com.syrino.android.presenters.utils.Log;

/**
 * Receives GCM downstream messages and posts one system notification for each, but only while the
 * app is in the background and notifications are enabled.
 */
public class MBGcmListenerService extends GcmListenerService
{
    private static final String logTag = MBGcmListenerService.class.getSimpleName();

    /**
     * Used both as the key read from the GCM payload and as the intent extra key that carries the
     * link into MainActivity.
     */
    public static final String NOTIFICATION_LINK = "link";

    @Override
    public void onMessageReceived(String from, Bundle data)
    {
        String message = data.getString("text");
        String link = data.getString(NOTIFICATION_LINK);
        // Bundle.getInt returns 0 when the key is absent; the value is only logged here.
        int unreadCount = data.getInt("unread_count");

        Log.d(logTag, "From: " + from);
        Log.d(logTag, "text: " + message + "  link: " + link + "  unreadCount: " + unreadCount);

        if (from.startsWith("/topics/"))
        {
            // message received from some topic.
        }
        else
        {
            // normal downstream message.
        }

        /**
         * Only sends notification while the app is not in foreground and notifications are enabled.
         */
        if (!MBApplication.sIsForeground && NotificationHandler.getInstance().isEnable())
        {
            showNotification(message, link);
        }
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message    GCM message received.
     * @param actionLink MB link received.
     */
    private void showNotification(String message, String actionLink)
    {
        // ACTION_MAIN plus CATEGORY_LAUNCHER matches the launcher intent. CLEAR_TOP with
        // SINGLE_TOP reuses a running MainActivity instead of stacking a new one.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra(NOTIFICATION_LINK, actionLink);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once. FLAG_UPDATE_CURRENT puts this
        // push's link into a pending intent still held by an earlier notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.system_notif)
                .setColor(getResources().getColor(R.color.app_main_color))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id means each new message replaces the previous notification instead of adding
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
