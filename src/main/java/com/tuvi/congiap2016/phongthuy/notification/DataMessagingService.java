/*
 * Copies the string extras of each start intent into a map, dispatches the map to the action
 * registry under its type entry, and then stops for that start; dismissNotifications clears every
 * notification this app has posted.
 */
package com.tuvi.congiap2016.phongthuy.notification;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.notification.action.ActionRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives push data messages, delivered as an intent whose string extras are the message's data,
 * and hands them to the action registry by their "type".
 */
public class DataMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Map<String, String> data = new HashMap<>();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Extras that are not strings are dropped, so handlers see only string values;
                // when there is no type key, null is dispatched as the type.
                if (value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
        ActionRegistry.getInstance().dispatch(this, data.get("type"), data);
        // stopSelf with this startId stops the service only if no later start has arrived, and
        // START_NOT_STICKY keeps the system from restarting it for this work.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void dismissNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
