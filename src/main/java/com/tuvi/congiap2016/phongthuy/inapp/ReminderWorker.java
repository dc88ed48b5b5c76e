/*
 * Posts one notification without a URL, titled by the reason input, whose body depends on the
 * state input.
 */
package com.tuvi.congiap2016.phongthuy.inapp;

import android.content.Context;

import com.tuvi.congiap2016.phongthuy.R;

import app.notification.NotificationHelper;
import androidx.work.Data;
import androidx.work.Worker;

/**
 * An upgrade reminder from ReminderScheduler: "reason" is the title, state 2 says the hours left.
 */
public class ReminderWorker extends Worker {

    public ReminderWorker(Context context, Data inputData) {
        super(context, inputData);
    }

    @Override
    public void doWork() {
        Context context = getApplicationContext();
        // A missing state counts as 1 and gives the offer text; a missing hourRemain counts as 1
        // hour.
        String body = getInputData().getInt("state", 1) == 2
                ? context.getString(R.string.reminder_hours_left, getInputData().getInt("hourRemain", 1))
                : context.getString(R.string.reminder_offer);
        NotificationHelper.showUrlNotification(context, getInputData().getString("reason"), body, null);
    }
}
