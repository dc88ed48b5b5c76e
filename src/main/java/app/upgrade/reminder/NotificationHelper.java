/*
 * Builds and posts a high-priority notification from a map of push data, and fills URL templates
 * with user and device values. showNotification creates the channel on API 26 and later, then
 * takes title and text from the "title" and "content" entries. It optionally downloads a large
 * icon ("image") and an expanded picture ("big_picture") with Picasso, falling back to a big-text
 * layout. It then posts the notification and logs an analytics event, and the image downloads
 * block the calling thread.
 */
package app.upgrade.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.tuvi.congiap2016.phongthuy.R;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import app.util.AnalyticsHelper;
import app.util.AppUtils;

import java.io.IOException;
import java.util.Map;

public class NotificationHelper {
    /**
     * Returns null when the context is missing or the URL is null or empty; otherwise it replaces
     * each occurrence of each token. Example: "{packageName}?c={locale}" becomes the package name,
     * then "?c=", then the country code of the current locale, such as "US", or nothing when the
     * locale has no country.
     */
    public static String replaceTemplateTokens(final Context ctx,
                                               String szUrl) {
        if (ctx == null || szUrl == null || szUrl.isEmpty()) {
            return null;
        }

        return szUrl
                .replace("{uid}", AppUtils.getUserId(ctx))
                .replace("{packageName}", ctx.getPackageName())
                .replace("{locale}", ctx.getResources().getConfiguration().locale.getCountry());
    }

    public static void showNotification(final Context context, PendingIntent pendingIntent,
                                        final Map<String, String> data) {
        String channelID = "calendar_market_notification_channel";
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = context.getString(R.string.main_notification_channel_name);

            // Creating a channel whose ID already exists only updates its name, so this can run on
            // every call.
            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelID);

        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_onesignal_default);
        notificationBuilder.setContentTitle(data.get("title"));
        notificationBuilder.setContentText(data.get("content"));
        // Priority applies only below API 26; from then on the channel's IMPORTANCE_HIGH decides.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);

        try {
            String image = data.get("image");
            if (image != null && !image.isEmpty()) {
                // A failed download throws IOException, which is swallowed, so the notification is
                // posted without a large icon.
                Bitmap largeIcon = Picasso.get().load(data.get("image")).get();
                notificationBuilder.setLargeIcon(largeIcon);
            }
        } catch (IOException e) {
        }

        try {
            String bigPicture = data.get("big_picture");
            if (bigPicture == null || bigPicture.isEmpty()) {
                // Throwing here sends a missing picture to the same big-text fallback as a failed
                // download.
                throw new IOException("big Picture is Null");
            }
            Bitmap bigPictureBitmap = Picasso.get().load(bigPicture).get();

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bigPictureBitmap);
            // Hides the large icon while the notification is expanded, leaving only the big
            // picture.
            bigPictureStyle.bigLargeIcon(null);
            bigPictureStyle.setSummaryText(data.get("content"));

            notificationBuilder.setStyle(bigPictureStyle);
        } catch (IOException exce) {
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText(data.get("content"));
            notificationBuilder.setStyle(bigText);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        // The ID is fixed, so each new post replaces any of these notifications still shown.
        notificationManager.notify(1639, notificationBuilder.build());
        AnalyticsHelper.getInstance(context.getApplicationContext()).logSimpleEvent("messaging_notification_sent");
    }
}
