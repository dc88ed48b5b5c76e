/*
 * Sends "tracking" data to AnalyticsHelper instead of showing a notification: "purchase" logs its
 * value and currency, any other event is logged by name, and a map without "event" is ignored.
 */
package app.notification.action;

import android.content.Context;

import app.util.AnalyticsHelper;

import java.util.Map;

public class TrackingAction extends ActionHandler {
    @Override
    public String getType() {
        return "tracking";
    }

    @Override
    public void handle(Context context, Map<String, String> data) {
        if (!data.containsKey("event")) {
            return;
        }

        String event = data.get("event");

        if ("purchase".equals(event)) {
            // "value" must be a number string; Double.parseDouble throws on null or unparseable
            // text.
            double value = Double.parseDouble(data.get("value"));
            String currency = data.get("currency");
            AnalyticsHelper.getInstance(context.getApplicationContext())
                    .logPurchase(value, currency);
        } else {
            AnalyticsHelper.getInstance(context.getApplicationContext()).logSimpleEvent(event);
        }
    }
}
