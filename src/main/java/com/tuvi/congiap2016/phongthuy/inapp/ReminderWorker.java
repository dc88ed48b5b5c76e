package com.tuvi.congiap2016.phongthuy.inapp;

import android.content.Context;

import com.tuvi.congiap2016.phongthuy.R;

import app.notification.NotificationHelper;
import d.e0.Worker;
import d.e0.e_2;

/**
 * An upgrade reminder from ReminderScheduler: "reason" is the title, state 2 says the hours left.
 */
public class ReminderWorker extends Worker {

    public ReminderWorker(Context context, e_2 inputData) {
        super(context, inputData);
    }

    @Override
    public void doWork() {
        Context context = getApplicationContext();
        String body = getInputData().getInt("state", 1) == 2
                ? context.getString(R.string.reminder_hours_left, getInputData().getInt("hourRemain", 1))
                : context.getString(R.string.reminder_offer);
        NotificationHelper.showUrlNotification(context, getInputData().getString("reason"), body, null);
    }
}
