/*
 * Base type for notification-data actions: each subclass names the type it answers through getType
 * and reacts to the data map in handle, while the static helpers forward to the reminder package's
 * NotificationHelper.
 */
package app.notification.action;

import android.app.PendingIntent;
import android.content.Context;

import app.upgrade.reminder.NotificationHelper;

import java.util.Map;

public abstract class ActionHandler {

    public abstract String getType();

    public abstract void handle(Context context, Map<String, String> map);

    public static String resolveUrl(Context context, String url) {
        return NotificationHelper.replaceTemplateTokens(context, url);
    }

    public static void sendNotification(Context context, PendingIntent pendingIntent, Map<String, String> map) {
        NotificationHelper.showNotification(context, pendingIntent, map);
    }
}
