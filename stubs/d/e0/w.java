// Stand-in for the work-scheduling library's work manager (no job scheduler service here): it runs
// each request's worker on the main looper after its initial delay, again every period for
// periodic work, and only while a network is connected when the request asks for one.
package d.e0;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class w {
    /** How often work that waits for a network checks again. */
    public static final long RETRY_MILLIS = 60_000L;

    @SuppressLint("StaticFieldLeak")
    public static w instance;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Map<String, x> uniqueWork = new HashMap<>();

    public w(Context context) {
        this.context = context;
    }

    public static synchronized w e(Context context) {
        if (instance == null) {
            instance = new w(context.getApplicationContext());
        }
        return instance;
    }

    public void d(String name, f_2 policy, q request) {
        if (policy == f_2.KEEP && uniqueWork.containsKey(name)) {
            return;
        }
        uniqueWork.put(name, request);
        b(request);
    }

    public void b(x request) {
        handler.postDelayed(() -> run(request), request.initialDelayMillis);
    }

    private void run(x request) {
        if (request.constraints.networkType == n.CONNECTED && !isConnected()) {
            handler.postDelayed(() -> run(request), RETRY_MILLIS);
            return;
        }
        try {
            request.workerClass.getConstructor(Context.class, e_2.class)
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
