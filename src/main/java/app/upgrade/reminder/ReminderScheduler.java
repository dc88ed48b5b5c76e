package app.upgrade.reminder;

import android.content.Context;
import android.text.format.DateUtils;

import com.tuvi.congiap2016.phongthuy.inapp.ReminderWorker;

import d.e0.c_2;
import d.e0.e_2;
import d.e0.n;
import d.e0.o;
import d.e0.w;
import d.e0.x;

import java.util.concurrent.TimeUnit;

public class ReminderScheduler {

    public static void scheduleReminders(final Context context, final String title,
                                         long timeWindow) {
        // A null title becomes "", so both work inputs always carry "reason".
        String reason = title == null ? "" : title;

        c_2.a conditionBuilder = new c_2.a();
        conditionBuilder.b(n.CONNECTED);

        c_2 constraints = conditionBuilder.a();

        // First Reminder
        long timeDelay = timeWindow > DateUtils.HOUR_IN_MILLIS * 3L
                ? 10L * DateUtils.MINUTE_IN_MILLIS
                : 0L;

        if (timeDelay > 0) {
            o.a builder1 = new o.a(ReminderWorker.class);
            builder1.f(timeDelay, TimeUnit.MILLISECONDS);
            builder1.e(constraints);
            o.a workBuilder = builder1;

            e_2.a inputBuilder = new e_2.a();
            inputBuilder.e("state", 1);
            inputBuilder.f("reason", reason);
            e_2 input = inputBuilder.a();
            workBuilder.g(input);

            x workRequest = workBuilder.b();

            w.e(context).b(workRequest);
        }

        // Second Reminder, one hour before the window ends
        long remainingHours = DateUtils.HOUR_IN_MILLIS;
        // For a 12 h window the second reminder runs at 11 h. For a 2 h window only this one runs,
        // at 1 h. Windows of 1 h or less schedule nothing.
        timeDelay = timeWindow > remainingHours
                ? timeWindow - remainingHours
                : 0L;

        if (timeDelay > 0) {
            o.a builder1 = new o.a(ReminderWorker.class);
            builder1.f(timeDelay, TimeUnit.MILLISECONDS);
            builder1.e(constraints);
            o.a workBuilder = builder1;

            e_2.a inputBuilder = new e_2.a();
            inputBuilder.e("state", 2);
            inputBuilder.e("hourRemain", 1);
            inputBuilder.f("reason", reason);
            e_2 input = inputBuilder.a();
            workBuilder.g(input);

            x workRequest = workBuilder.b();

            w.e(context).b(workRequest);
        }
    }
}
