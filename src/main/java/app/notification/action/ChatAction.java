package app.notification.action;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tuvi.congiap2016.phongthuy.MainActivity;

import java.util.Map;

/**
 * Handles type "chat". It needs a "title" entry and always opens MainActivity with a fixed data
 * URI.
 */
public class ChatAction extends ActionHandler {

    @Override
    public String getType() {
        return "chat";
    }

    @Override
    public void handle(Context context, Map<String, String> data) {
        if (!data.containsKey("title")) {
            return;
        }

        PendingIntent pendingIntent = createPendingIntent(context, data.get("block"));

        if (pendingIntent != null) {
            sendNotification(context, pendingIntent, data);
        }
    }

    public final PendingIntent createPendingIntent(Context context, String block) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setData(Uri.parse("https://portal.example/tim-vat-pham"));
        // A null or empty "block" adds no extra. Pending intents are matched without extras, so
        // chat intents that differ only in "block" share request code 0, and UPDATE_CURRENT puts
        // the newest "block" into it.
        if (block != null && !block.isEmpty()) {
            intent.putExtra("block", block);
        }

        try {
            return PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (ActivityNotFoundException e) {
            return null;
        }
    }
}
