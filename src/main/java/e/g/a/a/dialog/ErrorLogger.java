/*
 * Reports caught throwables to Firebase Crashlytics as non-fatal exceptions.
 */
package e.g.a.a.dialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ErrorLogger {

    public static void logError(Throwable e){
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
