/*
 * Handles "inbound" data by sending a notification that opens MainActivity: if the map has a
 * title, the url is passed through resolveUrl, set as the intent data, and the resulting pending
 * intent goes to sendNotification.
 */
package app.notification.action;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tuvi.congiap2016.phongthuy.MainActivity;

import java.util.Map;

public class InboundAction extends ActionHandler {

    @Override
    public String getType() {
        return "inbound";
    }

    @Override
    public void handle(Context context, Map<String, String> data) {
        if (!data.containsKey("title")) {
            return;
        }

        String url = resolveUrl(context, data.get("url"));
        PendingIntent pendingIntent = createPendingIntent(context, url);

        if (pendingIntent != null) {
            sendNotification(context, pendingIntent, data);
        }
    }

    public final PendingIntent createPendingIntent(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A null url leaves the intent without data, so a tap just opens MainActivity.
        if (url != null) {
            intent.setData(Uri.parse(url));
        }

        try {
            // Request code 0 with FLAG_ONE_SHOT: the pending intent can be sent only once.
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        } catch (ActivityNotFoundException e) {
            return null;
        }
    }
}
