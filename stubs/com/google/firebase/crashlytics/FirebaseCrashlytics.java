// Stand-in for Firebase Crashlytics (no crash server here): it records each throwable in
// the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.e("CrashReport", "Recorded exception", throwable);
    }
}
