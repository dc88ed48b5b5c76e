/*
 * Tests the daily reminder path: the worker's delay, repeat and need for a connection, the
 * notification posted in the evening of every fifth lunar day, the cases that post nothing, a set
 * of known lunar dates, and the URL carried by a notification's tap intent. Time of day and lunar
 * day are set by changing the default time zone, and the install age by editing the app's package
 * info in the shadow package manager.
 */
package com.tuvi.congiap2016.phongthuy;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.notification.NotificationHelper;
import app.scheduler.NotificationReminder;
import app.scheduler.WorkScheduler;
import app.util.LunarCalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DailyReminderTest extends AppTestBase {

    private static final long HOUR = 3600_000L;
    /**
     * Saved at construction and put back after each test, because localTime changes the
     * process-wide default zone.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * Moves the local clock, through the default time zone, to hour:30 of a day whose lunar day
     * is, or is not, a multiple of 5.
     */
    private static void localTime(int hour, boolean lunarDayMultipleOf5) {
        long now = System.currentTimeMillis();
        for (int day = 0; ; day++) {
            // now - now % (24 * HOUR) is the start of the current UTC day, so local is hour:30 on
            // the day-th day after it, and an offset of local - now makes the wall clock read that
            // time. For example, now at 10:00 UTC with hour 21 and day 0 gives an offset of 11 h
            // 30 min and a clock reading of 21:30.
            long local = now - now % (24 * HOUR) + day * 24 * HOUR + hour * HOUR + HOUR / 2;
            // The search ends within about ten days, because lunar days step through every number,
            // so the offset stays far below the int limit of about 24.8 days.
            TimeZone.setDefault(new SimpleTimeZone((int) (local - now), "Test"));
            // Calendar.getInstance() uses the new default zone, so the lunar day checked is that
            // of the shifted local date.
            if ((LunarCalendar.convertCalendarToLunar(Calendar.getInstance())[0] % 5 == 0) == lunarDayMultipleOf5) {
                return;
            }
        }
    }

    private boolean workerRan() {
        // Every run of the reminder check leaves current_day in the CALENDAR preferences; clearing
        // it afterwards means the next call sees only a later run.
        boolean ran = app.getSharedPreferences("CALENDAR", Context.MODE_PRIVATE).contains("current_day");
        app.getSharedPreferences("CALENDAR", Context.MODE_PRIVATE).edit().clear().apply();
        return ran;
    }

    private PackageInfo ownPackage() {
        // Editing firstInstallTime on this mutable info sets the install age that the reminder
        // check sees.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    }

    @Test
    public void startSchedulesTheWorkerAfterTenMinutesThenEveryTwoHours() {
        localTime(21, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        WorkScheduler.schedule(app);
        // Starting the activity has already scheduled the work. Nine minutes in, nothing has run;
        // the tenth minute runs it, and the next run needs another 120 minutes.
        idle(Duration.ofMinutes(9));
        assertEquals(false, workerRan());
        idle(Duration.ofMinutes(1));
        assertTrue(workerRan());
        idle(Duration.ofMinutes(119));
        assertEquals(false, workerRan());
        idle(Duration.ofMinutes(1));
        assertTrue(workerRan());
    }

    @Test
    public void workWaitsForAConnection() {
        localTime(21, false);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a whole hour passes, well beyond the 10-minute delay, without a
        // run; one minute after a connected Wi-Fi network appears, the work runs.
        shadowOf(manager).setActiveNetworkInfo(null);
        WorkScheduler.schedule(app);
        idle(Duration.ofHours(1));
        assertEquals(false, workerRan());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        idle(Duration.ofMinutes(1));
        assertTrue(workerRan());
    }

    @Test
    public void tuviReminderOnEveryFifthLunarDayInTheEvening() {
        localTime(21, true);
        // Installed 6 days ago; the 4-day case in the next test posts nothing, so the install age
        // counts.
        ownPackage().firstInstallTime = System.currentTimeMillis() - 6 * 24 * HOUR;
        NotificationReminder.checkAndNotify(app);
        // The notification is posted under id 1658 in the congiap channel, with a read-more action
        // and a tap that opens the other app's store page.
        Notification notification = notification(1658);
        assertEquals(app.getString(R.string.tuvi_title_notification), shadowOf(notification).getContentTitle().toString());
        assertEquals(app.getString(R.string.tuvi_msg_notification), shadowOf(notification).getContentText().toString());
        assertEquals("congiap_notification_channel", notification.getChannelId());
        assertEquals(app.getString(R.string.read_more), notification.actions[0].title.toString());
        assertEquals("market://details?id=com.tuvi.app.tuvi",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // After the notification is cancelled, a second check on the same day posts nothing.
        NotificationReminder.checkAndNotify(app);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void otherDaysHoursOrStatesPostNothing() {
        // Four checks, each missing one condition: a lunar day that is not a fifth one, 20:30
        // instead of 21:30, an install only 4 days old, and the other app already installed.
        // workerRan() between them clears the CALENDAR record so that each check starts without
        // the one before, and the single assertion at the end covers all four because nothing is
        // cancelled in between.
        ownPackage().firstInstallTime = System.currentTimeMillis() - 6 * 24 * HOUR;
        localTime(21, false);
        NotificationReminder.checkAndNotify(app);
        workerRan();
        localTime(20, true);
        NotificationReminder.checkAndNotify(app);
        workerRan();

        localTime(21, true);
        ownPackage().firstInstallTime = System.currentTimeMillis() - 4 * 24 * HOUR;
        NotificationReminder.checkAndNotify(app);
        workerRan();

        ownPackage().firstInstallTime = System.currentTimeMillis() - 6 * 24 * HOUR;
        PackageInfo tuvi = new PackageInfo();
        tuvi.packageName = "com.tuvi.app.tuvi";
        shadowOf(app.getPackageManager()).installPackage(tuvi);
        NotificationReminder.checkAndNotify(app);
        assertTrue(notifications().isEmpty());
    }

    private static int[] lunar(int year, int month, int day) {
        // GregorianCalendar counts months from 0, hence month - 1.
        return LunarCalendar.convertCalendarToLunar(new GregorianCalendar(year, month - 1, day));
    }

    @Test
    public void lunarDates() {
        // The cases are the lunar new year of 2026 and the day before it, the 29th of month 12 of
        // 2025, then the new year of 2025, the first day of the 2025 leap month 6 with the 30th of
        // the plain month 6 before it, and day 15 of month 8 of 2024.
        assertArrayEquals(new int[]{1, 1, 2026, 0}, lunar(2026, 2, 17));
        assertArrayEquals(new int[]{29, 12, 2025, 0}, lunar(2026, 2, 16));
        assertArrayEquals(new int[]{1, 1, 2025, 0}, lunar(2025, 1, 29));
        assertArrayEquals(new int[]{1, 6, 2025, 1}, lunar(2025, 7, 25));
        assertArrayEquals(new int[]{30, 6, 2025, 0}, lunar(2025, 7, 24));
        assertArrayEquals(new int[]{15, 8, 2024, 0}, lunar(2024, 9, 17));
    }

    @Test
    public void urlNotificationOpensMainActivityWithItsUrl() {
        // The tap intent targets MainActivity and carries the URL as its data; a second post with
        // a null URL reuses id 1658, and its intent has no data.
        NotificationHelper.showUrlNotification(app, "Title", "Body", "https://app.example/x");
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification(1658).contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("https://app.example/x", shadowOf(notification(1658).contentIntent).getSavedIntent().getDataString());
        NotificationHelper.showUrlNotification(app, "Title", "Body", null);
        assertNull(shadowOf(notification(1658).contentIntent).getSavedIntent().getData());
    }
}
