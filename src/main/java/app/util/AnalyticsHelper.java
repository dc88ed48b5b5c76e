/*
 * Writes analytics events as info lines in the log under TAG, through one shared instance that
 * keeps the context given when it was first created.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

/**
 * Analytics events go to the log under TAG; there is no analytics service.
 */
public class AnalyticsHelper {

    public static final String TAG = "Analytics";
    @SuppressLint("StaticFieldLeak")
    public static AnalyticsHelper instance;
    public final Context context;

    public AnalyticsHelper(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance, so the context they pass is not used.
     */
    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper(context);
        }
        return instance;
    }

    public void logSimpleEvent(String event) {
        Log.i(TAG, event);
    }

    /**
     * Value 4.99 with currency USD, for example, is logged as "purchase 4.99 USD".
     */
    public void logPurchase(double value, String currency) {
        Log.i(TAG, "purchase " + value + " " + currency);
    }
}
