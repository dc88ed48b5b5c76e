/*
 * Shows at most one evening notification per day, which opens the store page for the package named
 * in R.string.package_tuvi. shouldNotify gates on the day stored in the "CALENDAR" preferences and
 * on the current hour. checkAndNotify adds install-age and calendar tests, and createViewIntent
 * builds the market pending intent passed to NotificationHelper.showNotification.
 */
package app.scheduler;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.tuvi.congiap2016.phongthuy.R;

import e.g.a.a.dialog.ErrorLogger;
import app.notification.NotificationHelper;
import app.util.AppUtils;
import app.util.LunarCalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class NotificationReminder {
    public static int currentHour() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static long startOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime().getTime();
    }

    public static boolean shouldNotify(Context context, int hour) {
        SharedPreferences preferences = context.getSharedPreferences("CALENDAR", Context.MODE_PRIVATE);
        long currentDay = preferences.getLong("current_day", 0);

        // With hour 20 the strict test passes only from 21:00 on, and only when today's midnight
        // is later than the stored day; the default of 0 lets the first check through.
        if (startOfToday() > currentDay && NotificationReminder.currentHour() > hour) {
            // Today is recorded before checkAndNotify's other tests run, so a day whose later
            // tests fail still counts as handled.
            preferences.edit().putLong("current_day", startOfToday()).apply();
            return true;
        }

        return false;
    }

    public static void checkAndNotify(Context context) {
        try {
            if (!shouldNotify(context, 20)) {
                return;
            }

            Calendar now = Calendar.getInstance();

            int[] solarAndLunar = LunarCalendar.convertCalendarToLunar(now);

            boolean isTuviInstalled = AppUtils.isPackageInstalled(context, context.getString(R.string.package_tuvi));
            // Example: for an install at time T, the notice can appear only after T + 432,000,000
            // ms (five days), with the package absent and the first value from
            // convertCalendarToLunar a multiple of 5, such as 10.
            if (!isTuviInstalled
                    && AppUtils.getInstallTime(context) > 0
                    && System.currentTimeMillis() > AppUtils.getInstallTime(context) + TimeUnit.DAYS.toMillis(5)
                    && (solarAndLunar[0] % 5) == 0) {
                String marketUrl = "market://details?id=" + context.getString(R.string.package_tuvi);

                NotificationHelper.showNotification(context,
                        createViewIntent(context, marketUrl),
                        context.getString(R.string.tuvi_title_notification),
                        context.getString(R.string.tuvi_msg_notification));
            }
        } catch (Exception ex) {
            // Any exception from these steps is logged and does not reach the caller.
            ErrorLogger.logError(ex);
        }
    }

    public static PendingIntent createViewIntent(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        try {
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        } catch (ActivityNotFoundException e) {
            return null;
        }
    }
}
