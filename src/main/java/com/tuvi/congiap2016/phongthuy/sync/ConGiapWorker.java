/*
 * Each run calls NotificationReminder.checkAndNotify with the application context, and that call
 * posts the daily reminder whenever its conditions hold.
 */
package com.tuvi.congiap2016.phongthuy.sync;

import android.content.Context;

import app.scheduler.NotificationReminder;
import androidx.work.Data;
import androidx.work.Worker;

/**
 * The periodic work WorkScheduler queues: the daily tuvi reminder check.
 */
public class ConGiapWorker extends Worker {

    public ConGiapWorker(Context context, Data inputData) {
        super(context, inputData);
    }

    @Override
    public void doWork() {
        NotificationReminder.checkAndNotify(getApplicationContext());
    }
}
