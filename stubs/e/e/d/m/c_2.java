// Stand-in for the crash-reporting service (no crash server here): it records each throwable in
// the log.
package e.e.d.m;

import android.util.Log;

public class c_2 {
    private static final c_2 instance = new c_2();

    public static c_2 a() {
        return instance;
    }

    public void c(Throwable throwable) {
        Log.e("CrashReport", "Recorded exception", throwable);
    }
}
