package com.tuvi.congiap2016.phongthuy.sync;

import android.content.Context;

import app.scheduler.NotificationReminder;
import d.e0.Worker;
import d.e0.e_2;

/**
 * The periodic work WorkScheduler queues: the daily tuvi reminder check.
 */
public class ConGiapWorker extends Worker {

    public ConGiapWorker(Context context, e_2 inputData) {
        super(context, inputData);
    }

    @Override
    public void doWork() {
        NotificationReminder.checkAndNotify(getApplicationContext());
    }
}
