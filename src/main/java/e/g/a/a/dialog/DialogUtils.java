/*
 * Chooses the dialog shown when the user is leaving: the feedback prompt first, the exit-ad dialog
 * as fallback. Each helper returns true only after calling show(). An exception while building or
 * showing is sent to ErrorLogger and reported as false, so false means nothing appeared.
 */
package e.g.a.a.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.AppUtils;

import com.tuvi.congiap2016.phongthuy.BaseActivity;
import com.tuvi.congiap2016.phongthuy.R;

public class DialogUtils {

    public static boolean showExitAd(BaseActivity activity) {
        try {
            if (AppUtils.canShowDialog(activity)) {
                new ExitAdDialog(activity).show();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
            return false;
        }
    }

    /**
     * Shows the feedback dialog if the user hasn't given feedback yet.
     */
    public static boolean showFeedbackDialog(Context context, String summary) {
        try {
            if (AppUtils.canShowDialog(context)) {
                Dialog dialog = new NpsDialog(context, summary, true);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                // NpsDialog's very-likely and not-likely answers write this flag. After either of
                // those this branch is skipped and showFeedbackOrExitAd falls through to the exit
                // ad; the neutral answer leaves it unset, so the prompt can come back.
                if (!prefs.getBoolean("FEEDBACK_APP", false)) {
                    // Set before show() so the animation applies when the window appears.
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                    dialog.show();
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            ErrorLogger.logError(e);
            return false;
        }
    }


    public static boolean showFeedbackOrExitAd(BaseActivity activity, String summary) {
        boolean dialogShown = showFeedbackDialog(activity, summary);
        if (!dialogShown) {
            return showExitAd(activity);
        }
        return dialogShown;
    }
}
