/*
 * Schedules up to two background reminders for ReminderWorker inside a time window, and both of
 * them wait for a network connection. The first runs ten minutes later, but only when the window
 * is longer than three hours. The second runs one hour before the window ends, but only when the
 * window is longer than one hour. Each request carries a "state" number and the "reason" text, and
 * the second also carries "hourRemain".
 */
package app.upgrade.reminder;

import android.content.Context;
import android.text.format.DateUtils;

import com.tuvi.congiap2016.phongthuy.inapp.ReminderWorker;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.concurrent.TimeUnit;

public class ReminderScheduler {

    public static void scheduleReminders(final Context context, final String title,
                                         long timeWindow) {
        // A null title becomes an empty string, so workers get a non-null reason.
        String reason = title == null ? "" : title;

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        // The network constraint means either reminder may run later than its delay.
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);

        Constraints constraints = constraintsBuilder.build();

        // First Reminder
        long timeDelay = timeWindow > DateUtils.HOUR_IN_MILLIS * 3L
                ? 10L * DateUtils.MINUTE_IN_MILLIS
                : 0L;

        if (timeDelay > 0) {
            OneTimeWorkRequest.Builder workBuilder = new OneTimeWorkRequest.Builder(ReminderWorker.class);
            workBuilder.setInitialDelay(timeDelay, TimeUnit.MILLISECONDS);
            workBuilder.setConstraints(constraints);

            Data.Builder inputBuilder = new Data.Builder();
            inputBuilder.putInt("state", 1);
            inputBuilder.putString("reason", reason);
            Data input = inputBuilder.build();
            workBuilder.setInputData(input);

            WorkRequest workRequest = workBuilder.build();

            WorkManager.getInstance(context).enqueue(workRequest);
        }

        // Second Reminder, one hour before the window ends
        long remainingHours = DateUtils.HOUR_IN_MILLIS;
        // Examples: a 24-hour window gives the first reminder at 10 minutes and the second at 23
        // hours. A 2-hour window gives only the second, at 1 hour. With exactly 1 hour or less,
        // nothing is enqueued.
        timeDelay = timeWindow > remainingHours
                ? timeWindow - remainingHours
                : 0L;

        if (timeDelay > 0) {
            OneTimeWorkRequest.Builder workBuilder = new OneTimeWorkRequest.Builder(ReminderWorker.class);
            workBuilder.setInitialDelay(timeDelay, TimeUnit.MILLISECONDS);
            workBuilder.setConstraints(constraints);

            Data.Builder inputBuilder = new Data.Builder();
            inputBuilder.putInt("state", 2);
            inputBuilder.putInt("hourRemain", 1);
            inputBuilder.putString("reason", reason);
            Data input = inputBuilder.build();
            workBuilder.setInputData(input);

            WorkRequest workRequest = workBuilder.build();

            WorkManager.getInstance(context).enqueue(workRequest);
        }
    }
}
