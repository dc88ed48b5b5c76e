/*
 * Builds and posts the app's notifications on one high-importance channel. showNotification takes
 * a caller's pending intent and adds a "read more" action that fires that same intent.
 * showUrlNotification builds its own intent to MainActivity, carrying an optional url, and adds no
 * action. Both methods take their large icon from loadLargeIcon.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.tuvi.congiap2016.phongthuy.MainActivity;
import com.tuvi.congiap2016.phongthuy.R;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class NotificationHelper {

    /**
     * Channel id shared by both show methods; on Android O and later every notification posted
     * here goes to this channel.
     */
    public static String CHANNEL_ID = "congiap_notification_channel";

    public static NotificationCompat.Action buildReadMoreAction(Context context, PendingIntent pendingIntent) {

        // Icon 0 gives the action no icon; its label comes from R.string.read_more.
        return new NotificationCompat.Action.Builder(0, context.getString(R.string.read_more), pendingIntent)
                .build();
    }

    public static void showNotification(Context context, PendingIntent pendingIntent, String title, String body) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26, and the channel must exist before notify posts to
        // CHANNEL_ID, so it is created on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mainNotificationChannel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.main_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mainNotificationChannel);
        }

        // BigTextStyle shows the whole body when expanded while the content text is cut short when
        // collapsed; PRIORITY_MAX only matters below API 26, where the channel's IMPORTANCE_HIGH
        // does not apply; auto-cancel removes the notification when tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary)) // Accent Color
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setLargeIcon(loadLargeIcon(context))
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .addAction(buildReadMoreAction(context, pendingIntent));

        // Builder visibility is set only for API 16 to 25, letting the content show on the lock
        // screen there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        // Fixed id 1658, also used by showUrlNotification, so a new post from either method
        // replaces the one shown last.
        notificationManager.notify(1658, notificationBuilder.build());
    }

    public static void showUrlNotification(Context context, String title, String body, String url) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Without a url the intent carries no data and just opens MainActivity.
        if (url != null) {
            intent.setData(Uri.parse(url));
        }

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.main_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH));
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary)) // Accent Color
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setLargeIcon(loadLargeIcon(context))
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        notificationManager.notify(1658, notificationBuilder.build());
    }

    public static Bitmap loadLargeIcon(Context context) {
        // Decodes the launcher mipmap anew on every call.
        return BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);
    }
}
