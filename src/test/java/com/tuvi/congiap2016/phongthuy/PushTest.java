/*
 * Tests of DataMessagingService that feed it one message per push() call as the extras of a
 * messaging-event intent. Each test then reads back the notification posted under ID and the
 * intent its content PendingIntent would open. A message's type picks the target: promotion and
 * inbound open MainActivity with an optional URL, market opens a view intent, outbound opens
 * Chrome, and chat opens MainActivity with a block extra. Tracking messages only log events, and
 * incomplete or unknown ones post nothing.
 */
package com.tuvi.congiap2016.phongthuy;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.util.AppUtils;
import com.tuvi.congiap2016.phongthuy.notification.DataMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

    /**
     * The notification id every posted push is read back under.
     */
    private static final int ID = 1639;

    /**
     * Arguments come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
     * the last key. Each call creates a new service instance for one message.
     */
    private void push(String... keysAndValues) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(DataMessagingService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Returns what tapping the notification under ID would start, so it needs such a notification
     * to be posted.
     */
    private Intent opened() {
        return shadowOf(notification(ID).contentIntent).getSavedIntent();
    }

    @Test
    public void promotionSchedulesRemindersThenSuppressesFurtherOnes() {
        push("type", "promotion", "title", "Sale", "content", "Half price", "day", "2",
                "url", "https://shop.example/?u={uid}&p={packageName}&l={locale}");
        Notification notification = notification(ID);
        assertEquals("Sale", shadowOf(notification).getContentTitle().toString());
        assertEquals("Half price", shadowOf(notification).getContentText().toString());
        assertEquals("calendar_market_notification_channel", notification.getChannelId());
        assertEquals(MainActivity.class.getName(), opened().getComponent().getClassName());
        // The {uid}, {packageName} and {locale} placeholders are filled in; in the test's default
        // locale {locale} becomes the country code US.
        assertEquals("https://shop.example/?u=" + AppUtils.getUserId(app) + "&p=" + app.getPackageName() + "&l=US",
                opened().getDataString());
        // A day value of 2 must leave a plan window longer than one day (86,400,000 ms).
        assertTrue(AppUtils.getPlanWindow(app) > 24 * 3600_000L);
        assertTrue(events().contains("messaging_notification_sent"));

        // Clearing the first notification makes the emptiness check below about the second push
        // only.
        DataMessagingService.dismissNotifications(app);
        push("type", "promotion", "title", "Sale again");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void marketOpensTheUrl() {
        push("type", "market", "title", "New app", "url", "market://details?id={packageName}");
        assertEquals(Intent.ACTION_VIEW, opened().getAction());
        assertEquals("market://details?id=" + app.getPackageName(), opened().getDataString());
    }

    @Test
    public void outboundOpensTheUrlInChrome() {
        push("type", "outbound", "title", "News", "url", "https://news.example/");
        assertEquals("com.android.chrome", opened().getPackage());
        assertEquals("https://news.example/", opened().getDataString());
    }

    @Test
    public void inboundOpensMainActivityWithOrWithoutUrl() {
        push("type", "inbound", "title", "Today");
        assertEquals(MainActivity.class.getName(), opened().getComponent().getClassName());
        assertEquals(null, opened().getData());
        push("type", "inbound", "title", "Today", "url", "https://in.example/");
        assertEquals("https://in.example/", opened().getDataString());
    }

    @Test
    public void chatOpensMainActivityWithItsBlock() {
        push("type", "chat", "title", "Hi", "block", "b7");
        assertEquals(MainActivity.class.getName(), opened().getComponent().getClassName());
        // The data URL is the same fixed page for every chat message. The second push must replace
        // the block extra rather than keep b7.
        assertEquals("https://portal.example/tim-vat-pham", opened().getDataString());
        assertEquals("b7", opened().getStringExtra("block"));
        push("type", "chat", "title", "Hi again", "block", "b8");
        assertEquals("b8", opened().getStringExtra("block"));
    }

    @Test
    public void trackingOnlyLogs() {
        push("type", "tracking", "event", "purchase", "value", "19.99", "currency", "USD");
        push("type", "tracking", "event", "opened_offer");
        // Each tracking message logs exactly one event, joining event, value and currency with
        // spaces and leaving out absent parts.
        assertEquals(2, events().size());
        assertEquals("purchase 19.99 USD", events().get(0));
        assertEquals("opened_offer", events().get(1));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void unknownEmptyOrIncompleteMessagesPostNothing() {
        // The cases, in order: an unknown type, an empty type, no type, market without url,
        // outbound without title, and chat without title or block.
        push("type", "lottery", "title", "Win");
        push("type", "", "title", "Win");
        push("title", "Win");
        push("type", "market", "title", "Win");
        push("type", "outbound", "url", "https://x.example/");
        push("type", "chat");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void imagesSetLargeIconAndBigPictureElseBigText() throws Exception {
        String url = pngUrl();
        push("type", "inbound", "title", "Pic", "content", "Look", "image", url, "big_picture", url);
        assertNotNull(notification(ID).getLargeIcon());
        assertEquals(Notification.BigPictureStyle.class.getName(), notification(ID).extras.getString(Notification.EXTRA_TEMPLATE));

        // A big picture URL that fails to load falls back to BigTextStyle instead of dropping the
        // notification.
        push("type", "inbound", "title", "Pic", "content", "Look", "big_picture", url + ".missing");
        assertEquals(Notification.BigTextStyle.class.getName(), notification(ID).extras.getString(Notification.EXTRA_TEMPLATE));
    }
}
