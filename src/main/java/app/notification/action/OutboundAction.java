/*
 * Handles "outbound" data by sending a notification whose tap opens the resolved url in the
 * package named by CUSTOM_CHROME_TABS; both "url" and "title" are required.
 */
package app.notification.action;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

public class OutboundAction extends ActionHandler {

    /**
     * Package name given to setPackage; the intent is a plain ACTION_VIEW, not a Custom Tabs
     * session.
     */
    private static final String CUSTOM_CHROME_TABS = "com.android.chrome";

    @Override
    public String getType() {
        return "outbound";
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
        // Open the link in the Chrome browser
        intent.setPackage(CUSTOM_CHROME_TABS);
        // With the package pinned and CATEGORY_BROWSABLE added, only that package's browsable
        // activities can receive the link; no other app is offered it.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);

        try {
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        } catch (ActivityNotFoundException e) {
            return null;
        }
    }
}
