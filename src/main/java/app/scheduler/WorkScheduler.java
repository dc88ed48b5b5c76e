/*
 * Registers background work that runs ConGiapWorker about every two hours while a network
 * connection is available, waiting ten minutes before the first run.
 */
package app.scheduler;

import android.content.Context;

import com.tuvi.congiap2016.phongthuy.sync.ConGiapWorker;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class WorkScheduler {

    public static void schedule(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(ConGiapWorker.class, 2, TimeUnit.HOURS)
                .setInitialDelay(10, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build();

        // The unique name with KEEP means a repeat call to schedule, while the work exists, leaves
        // the existing schedule untouched rather than restarting it.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "congiap_fetcher",
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest);
    }
}
