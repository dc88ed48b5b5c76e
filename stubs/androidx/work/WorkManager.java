// Stand-in for androidx.work.WorkManager (no job scheduler service here): it runs
// each request's worker on the main looper after its initial delay, again every period for
// periodic work, and only while a network is connected when the request asks for one.
package androidx.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The library persists work across restarts and runs a Worker's doWork on a background executor.
 * This stub keeps everything in memory for the process and calls doWork on the main thread.
 */
public class WorkManager {
    /** How often work that waits for a network checks again. */
    public static final long RETRY_MILLIS = 60_000L;

    @SuppressLint("StaticFieldLeak")
    public static WorkManager instance;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Entries are never removed, so under KEEP a name enqueued once drops every later request. The
     * library lets a new request through once the old work is cancelled or finished.
     */
    public final Map<String, WorkRequest> uniqueWork = new HashMap<>();

    public WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public void enqueueUniquePeriodicWork(String name, ExistingPeriodicWorkPolicy policy,
                                          PeriodicWorkRequest request) {
        if (policy == ExistingPeriodicWorkPolicy.KEEP && uniqueWork.containsKey(name)) {
            return;
        }
        uniqueWork.put(name, request);
        enqueue(request);
    }

    public void enqueue(WorkRequest request) {
        handler.postDelayed(() -> run(request), request.initialDelayMillis);
    }

    private void run(WorkRequest request) {
        // Polls again every RETRY_MILLIS while disconnected, where the library waits for the
        // system to report the network back.
        if (request.constraints.networkType == NetworkType.CONNECTED && !isConnected()) {
            handler.postDelayed(() -> run(request), RETRY_MILLIS);
            return;
        }
        try {
            // Needs a (Context, Data) constructor, where the library's Worker takes (Context,
            // WorkerParameters). The Result of doWork is ignored, so a retry or failure triggers
            // no backoff.
            request.workerClass.getConstructor(Context.class, Data.class)
                    .newInstance(context, request.inputData)
                    .doWork();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot run " + request.workerClass, e);
        }
        if (request.periodMillis > 0) {
            handler.postDelayed(() -> run(request), request.periodMillis);
        }
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
