/*
 * Robolectric tests of UpgradeManager's plan dialog, purchase flow and reminder notifications.
 * Most tests build MainActivity with start(), force the plan due through the UPGRADE_NEXT
 * preference, and call showRandomPlan, collecting every callback value in results. The dialog's
 * views, the logged events and the stored preferences then show which plan and price were chosen.
 * The reminder tests schedule a discount window against the application and advance time with
 * idle(Duration) to see when notification 1658 posts and what it says.
 */
package com.tuvi.congiap2016.phongthuy;

import android.app.Dialog;
import android.app.Notification;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.notification.NotificationHelper;
import app.shared.lib.core.tracking.ActivityTracker;
import app.upgrade.reminder.UpgradeManager;
import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeTest extends AppTestBase {

    /**
     * Every value the plan callback delivers, in order: a list of purchased product ids, or null
     * when nothing was bought.
     */
    private final List<List<String>> results = new ArrayList<>();
    private MainActivity activity;
    private UpgradeManager manager;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        manager = UpgradeManager.getInstance();
        // Clears the dialog record, launch InfoDialog included, so getLatestDialog stays null
        // unless a plan dialog appears afterwards.
        ShadowDialog.reset();
    }

    private Dialog showDuePlan() {
        // A next-offer time of 1 ms after the epoch lies in the past, so the plan is due. Returns
        // null when nothing is shown.
        AppUtils.prefs(activity).edit().putLong("UPGRADE_NEXT", 1).apply();
        manager.showRandomPlan(activity, results::add);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void planIsOfferedOnlyWhenDue() {
        start();
        manager.showRandomPlan(activity, results::add);
        assertNull(ShadowDialog.getLatestDialog());
        // The list holds one null: even when the plan is not due, the callback runs once.
        assertEquals(Arrays.asList((List<String>) null), results);

        Dialog dialog = showDuePlan();
        assertEquals("$4.99", text(dialog, R.id.plan_price));
        assertEquals(View.GONE, dialog.findViewById(R.id.plan_price_compare).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.plan_countdown).getVisibility());
        assertTrue(events().contains("upgrade_view_random"));
        // Showing the plan stores a one-day window (24 × 3,600,000 = 86,400,000 ms) and moves the
        // next offer time into the future.
        assertEquals(24 * 3600_000L, AppUtils.prefs(activity).getLong("UPGRADE_TIMERANGE", 0));
        assertTrue(AppUtils.prefs(activity).getLong("UPGRADE_NEXT", 0) > System.currentTimeMillis());

        dialog.findViewById(R.id.btn_upgrade_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, results.size());
        assertNull(results.get(1));
        assertTrue(events().contains("upgrade_cancel_random"));
    }

    @Test
    public void remoteSettingsFillThePlanDialog() throws Exception {
        // The Java literal holds a backslash followed by n; the dialog must show it as a real line
        // break.
        JSONObject setting = new JSONObject().put("title", "A year of luck").put("description", "No ads\\nAll animals")
                .put("price_period", "/ year").put("image", pngUrl()).put("cancel_btn", "Later");
        File config = File.createTempFile("remote", ".json");
        // The setting sits inside the outer object as a JSON string, not as a nested object.
        Files.write(config.toPath(), new JSONObject().put("default_plan_setting", setting.toString())
                .toString().getBytes(StandardCharsets.UTF_8));
        // The finally block clears the property, so no later test reads this file.
        System.setProperty("remote.config", config.toURI().toString());
        try {
            start();
            Dialog dialog = showDuePlan();
            assertEquals("A year of luck", text(dialog, R.id.plan_title));
            assertEquals("No ads\nAll animals", text(dialog, R.id.plan_description));
            assertEquals("/ year", text(dialog, R.id.plan_price_period));
            assertEquals("Later", text(dialog, R.id.btn_upgrade_cancel));
            ImageView image = dialog.findViewById(R.id.plan_image);
            // Polls up to 100 times at 50 ms, about five seconds, idling each time so that a
            // finished image load is delivered.
            for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.banner_width),
                    ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        } finally {
            System.clearProperty("remote.config");
        }
    }

    @Test
    public void suppressedUpgradeShowsNothing() {
        start();
        AppUtils.setRemindersSuppressed(activity, true);
        assertNull(showDuePlan());
        assertEquals(1, results.size());
    }

    @Test
    public void discountWindowShowsDiscountPlanAndCountsDown() {
        start();
        assertTrue(manager.scheduleReminderDays(activity, 1, "Tet sale"));
        Dialog dialog = showDuePlan();
        assertEquals("Tet sale", text(dialog, R.id.plan_title));
        assertEquals("$2.49", text(dialog, R.id.plan_price));
        TextView compare = dialog.findViewById(R.id.plan_price_compare);
        assertEquals("$4.99", compare.getText().toString());
        // The strikethrough must cover the first five characters, the whole "$4.99".
        assertEquals(1, ((Spanned) compare.getText()).getSpans(0, 5, StrikethroughSpan.class).length);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.plan_countdown).getVisibility());
        idle(Duration.ofSeconds(2));
        // The window is one day, 86,400 s. Two seconds in, about 86,398 s remain, shown as
        // 23:59:58 or a second less, so only the prefix is checked.
        assertTrue(text(dialog, R.id.plan_countdown_timer).startsWith("23:59:"));
    }

    @Test
    public void upgradeFlowEndsCancelledWithoutPurchase() {
        start();
        showDuePlan().findViewById(R.id.btn_upgrade_ok).performClick();
        idle();
        assertTrue(events().contains("upgrade_click_random"));
        // Without a recorded purchase, the flow logs a click but never calls back, not even with
        // null.
        assertTrue(results.isEmpty());
        assertFalse(AppUtils.isPremiumUser(activity));
    }

    @Test
    public void purchaseIsAcknowledgedAndConvertsOnce() {
        start();
        // Posted first, so the emptiness check below shows that the purchase clears it.
        NotificationHelper.showUrlNotification(activity, "title", "body", null);
        manager.billingClient.recordPurchase("default_plan");
        showDuePlan().findViewById(R.id.btn_upgrade_ok).performClick();
        idle();
        assertEquals(Arrays.asList("default_plan"), results.get(0));
        assertTrue(AppUtils.isPremiumUser(activity));
        assertEquals(1, events().stream().filter("upgrade_conv_random"::equals).count());
        assertTrue(notifications().isEmpty());

        // While the purchase stays stored, querying again adds no second conversion.
        manager.queryPurchases();
        assertEquals(1, events().stream().filter("upgrade_conv_random"::equals).count());

        // An acknowledged purchase found with no stored flag (a new install) converts on the activity.
        AppUtils.prefs(activity).edit().remove("PURCHASED").apply();
        manager.queryPurchases();
        assertTrue(ActivityTracker.getInstance().upgraded);
        assertEquals(2, events().stream().filter("upgrade_conv_random"::equals).count());
    }

    @Test
    public void remindersPostTwiceInALongWindow() {
        assertTrue(UpgradeManager.getInstance().scheduleReminderDays(app, 1, "Tet sale"));
        idle(Duration.ofMinutes(10));
        // Reminders post under id 1658; the first appears within ten minutes of scheduling.
        Notification first = notification(1658);
        assertEquals("Tet sale", shadowOf(first).getContentTitle().toString());
        assertEquals(app.getString(R.string.reminder_offer), shadowOf(first).getContentText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());

        // 10 min plus 22 h 50 min makes 23 h elapsed of the 24 h window, so the same notification
        // now carries the last-hour text.
        idle(Duration.ofHours(23).minusMinutes(10));
        assertEquals("Only 1 hour(s) left", shadowOf(notification(1658)).getContentText().toString());
    }

    @Test
    public void shortWindowRemindsOnceAnHourBeforeItsEnd() {
        assertTrue(UpgradeManager.getInstance().scheduleReminderMillis(app, 2 * 3600_000L, "Flash sale"));
        // In a 2 h window nothing posts at 59 minutes; the single reminder comes at 60 minutes,
        // when 1 h is left.
        idle(Duration.ofMinutes(59));
        assertTrue(notifications().isEmpty());
        idle(Duration.ofMinutes(1));
        assertEquals("Only 1 hour(s) left", shadowOf(notification(1658)).getContentText().toString());
    }

    @Test
    public void premiumUserGetsNoReminder() {
        // With the conversion marked as tracked, scheduling refuses and a whole day passes with
        // nothing posted.
        AppUtils.wasConversionTracked(app, true);
        assertFalse(UpgradeManager.getInstance().scheduleReminderDays(app, 1, "Tet sale"));
        idle(Duration.ofDays(1));
        assertTrue(notifications().isEmpty());
    }
}
