/*
 * On Android 8 and later, each call first creates the notification channel, then posts the
 * notification under a fresh id so that earlier notifications are not replaced.
 */
package com.zennorix.health.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts a system notification that opens the given intent when tapped.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "message";
    /**
     * A shared counter that gives each notification and its PendingIntent their own number; it
     * starts again at 1 when the process restarts.
     */
    private static int notificationId = 1;

    public static void showNotification(Context context, String title, String content, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel takes the notification's title as its name; creating it again with the
            // same id on later calls is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = notificationId++;
        // The id doubles as the request code so each PendingIntent is distinct; with one shared
        // code, FLAG_UPDATE_CURRENT would give older notifications the newest intent's extras.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        manager.notify(id, builder.build());
    }
}
