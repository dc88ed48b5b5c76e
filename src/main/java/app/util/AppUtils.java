/*
 * Keeps the app's small persistent state in the private PROFILE preferences: a generated user id,
 * a reminder window with its plan and title, the upgrade suppression flag and the purchase flag.
 * Each helper opens that file anew through prefs, so the helpers share state only through its
 * keys. The other helpers read this app's version and install time, check for other packages,
 * decide whether a dialog may show, and open store pages or a promo dialog. The reminder helpers
 * work as a pair: saveReminder sets the window's end, and getPlanWindow with selectPlanForWindow
 * read it back.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.tuvi.congiap2016.phongthuy.BaseActivity;
import com.tuvi.congiap2016.phongthuy.R;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.UUID;

/**
 * App-wide helpers on the "PROFILE" preferences and the package manager.
 */
public class AppUtils {

    /**
     * Receives the remote config task that requestPlanDetails gets from fetchAndActivate.
     */
    public interface PlanDetailsListener {
        void onComplete(Task<Boolean> task);
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PROFILE", Context.MODE_PRIVATE);
    }

    /**
     * A random id made on first use and kept in the preferences.
     */
    public static String getUserId(Context context) {
        // apply writes to disk in the background, but the in-memory preferences hold the new id at
        // once, so a second call returns the same value.
        String userId = prefs(context).getString("USER_ID", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs(context).edit().putString("USER_ID", userId).apply();
        }
        return userId;
    }

    /**
     * Flags 0 asks only for the basic package fields; the three readers below share this lookup
     * and turn a missing package into an empty or zero value.
     */
    public static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getVersionName(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static long getVersionCode(Context context) {
        try {
            return packageInfo(context).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * When this app was first installed, or 0 when unknown.
     */
    public static long getInstallTime(Context context) {
        try {
            return packageInfo(context).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Presence is decided only by whether the lookup throws NameNotFoundException; the returned
     * info itself is not used.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A dialog can only be shown on an activity that is still alive.
     */
    public static boolean canShowDialog(Context context) {
        // A context that is not an Activity, such as the application, always gives false, and so
        // does an activity that is finishing or already destroyed.
        return context instanceof Activity && !((Activity) context).isFinishing()
                && !((Activity) context).isDestroyed();
    }

    public static boolean canShowPlanDialog(Activity activity) {
        return canShowDialog(activity);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void openStorePage(Context context, String packageName) {
        // NEW_TASK lets this start from a context that is not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void rateApp(Context context) {
        openStorePage(context, context.getPackageName());
    }

    /**
     * Offers another app with its icon, title and text; install opens its store page.
     */
    public static void showAppPromo(BaseActivity activity, String packageName, String title, String text, int icon) {
        // The cancel button has no listener, so it only closes the dialog; install opens the store
        // page of packageName from the same activity.
        new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(R.string.install, (dialog, which) -> openStorePage(activity, packageName))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static FirebaseRemoteConfig loadRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    /**
     * Fetches the remote config, then hands the completed task to the listener.
     */
    public static void requestPlanDetails(PlanDetailsListener listener) {
        // The listener is called at once, on the caller's thread, with the Task object that
        // fetchAndActivate returns.
        listener.onComplete(loadRemoteConfig().fetchAndActivate());
    }

    /**
     * Opens a reminder window for plan, timeWindow ms from now, with the offer's title.
     */
    public static void saveReminder(Context context, String plan, long timeWindow, String title) {
        // The end is stored as an absolute time, so the window shrinks as time passes: a
        // timeWindow of 7,200,000 ms saved at time T ends at T + 7,200,000.
        prefs(context).edit()
                .putString("REMINDER_PLAN", plan)
                .putLong("REMINDER_END", System.currentTimeMillis() + timeWindow)
                .putString("REMINDER_TITLE", title)
                .apply();
    }

    public static void markReminderScheduled(Context context) {
        // Only the latest scheduling time is kept; each call overwrites the one before.
        prefs(context).edit().putLong("REMINDER_SCHEDULED", System.currentTimeMillis()).apply();
    }

    /**
     * The time left in the reminder window, 0 when none is open.
     */
    public static long getPlanWindow(Context context) {
        // A missing end reads as 0 and an end already past gives a negative difference, and max
        // turns both into 0: an end 5,000 ms ago gives 0, while one 60,000 ms ahead gives 60,000.
        return Math.max(0, prefs(context).getLong("REMINDER_END", 0) - System.currentTimeMillis());
    }

    /**
     * The reminder's plan while its window is open, otherwise defaultPlan.
     */
    public static String selectPlanForWindow(Context context, String defaultPlan, long window) {
        String plan = prefs(context).getString("REMINDER_PLAN", null);
        // Both a positive window and a saved plan are needed; the plan stays stored after its
        // window closes, but it is no longer chosen once the caller passes 0.
        return window > 0 && plan != null ? plan : defaultPlan;
    }

    public static String getPlanTitle(Context context) {
        return prefs(context).getString("REMINDER_TITLE", null);
    }

    /**
     * Shares the UPGRADE_SUPPRESSED key with isUpgradeSuppressed, where a missing key means not
     * suppressed.
     */
    public static void setRemindersSuppressed(Context context, boolean suppressed) {
        prefs(context).edit().putBoolean("UPGRADE_SUPPRESSED", suppressed).apply();
    }

    public static boolean isUpgradeSuppressed(Context context) {
        return prefs(context).getBoolean("UPGRADE_SUPPRESSED", false);
    }

    /**
     * Returns the stored purchase flag, then stores purchased in its place.
     */
    public static boolean wasConversionTracked(Context context, boolean purchased) {
        // The old value is read before the new one is written: with false stored, a call with
        // purchased true returns false, and the next call, like isPremiumUser, sees true.
        boolean tracked = isPremiumUser(context);
        prefs(context).edit().putBoolean("PURCHASED", purchased).apply();
        return tracked;
    }

    public static boolean isPremiumUser(Context context) {
        return prefs(context).getBoolean("PURCHASED", false);
    }
}
