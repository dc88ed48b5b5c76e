/*
 * Handles "promotion" data: when a title is present, UpgradeManager's handlePushReminder decides
 * whether to go on. Only on true is the url resolved and a notification sent that opens
 * MainActivity with that url as its data.
 */
package app.notification.action;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tuvi.congiap2016.phongthuy.MainActivity;

import app.upgrade.reminder.UpgradeManager;

import java.util.Map;

public class PromotionAction extends ActionHandler {

    @Override
    public String getType() {
        return "promotion";
    }

    @Override
    public void handle(Context context, Map<String, String> data) {
        if (!data.containsKey("title")) {
            return;
        }

        if (UpgradeManager.getInstance().handlePushReminder(context, data)) {
            String url = resolveUrl(context, data.get("url"));
            PendingIntent pendingIntent = createPendingIntent(context, url);

            if (pendingIntent != null) {
                sendNotification(context, pendingIntent, data);
            }
        }
    }

    public final PendingIntent createPendingIntent(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets the launch start from a non-activity context, and CLEAR_TOP brings an
        // existing MainActivity forward, closing the activities above it.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (url != null) {
            intent.setData(Uri.parse(url));
        }

        try {
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        } catch (ActivityNotFoundException e) {
            return null;
        }
    }
}
