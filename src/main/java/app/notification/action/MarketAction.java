/*
 * Handles "market" data by sending a notification whose tap opens the resolved url with
 * ACTION_VIEW in whichever app claims it; both "url" and "title" must be present or nothing is
 * shown.
 */
package app.notification.action;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

public class MarketAction extends ActionHandler {

    @Override
    public String getType() {
        return "market";
    }

    @Override
    public void handle(Context context, Map<String, String> data) {
        if (!data.containsKey("url") || !data.containsKey("title")) {
            return;
        }

        String url = resolveUrl(context, data.get("url"));
        PendingIntent pendingIntent = createPendingIntent(context, url);

        if (pendingIntent != null) {
            sendNotification(context, pendingIntent, data);
        }
    }

    public final PendingIntent createPendingIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setFlags replaces any earlier flags: the target starts in a new task and any existing
        // task for it is cleared first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        try {
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        } catch (ActivityNotFoundException e) {
            return null;
        }
    }
}
