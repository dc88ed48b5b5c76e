/*
 * Tests the main screen's dialogs: the daily info dialog and its offline form, the order in which
 * back shows the feedback prompt or the exit dialog or finishes, and the exit dialog's buttons
 * with its timed back handling. It also covers the three feedback answers with their analytics
 * events, store page, toasts and sent review, as well as the error log. Leaving the app is checked
 * as a started home intent, and the feedback prompt is skipped by setting FEEDBACK_APP in the
 * default preferences.
 */
package com.tuvi.congiap2016.phongthuy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import e.g.a.a.dialog.ExitAdDialog;
import e.g.a.a.dialog.InfoDialog;
import e.g.a.a.dialog.NpsDialog;
import e.g.a.a.dialog.RequestManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogsTest extends AppTestBase {

    private MainActivity start() {
        // idle lets anything posted to the main looper during startup run before the test inspects
        // the dialogs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static TextView text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private static void assertWentHome(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activities started since the one before.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void infoDialogShowsOnceADay() {
        MainActivity activity = start();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(activity.getInfoContent(), text(info, R.id.info_content).getText().toString());
        info.findViewById(R.id.bt_follow).performClick();
        assertFalse(info.isShowing());

        // reset forgets earlier dialogs, so null after a second start means the info dialog was
        // not shown again on the same day.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void infoDialogWithoutNetworkGoesThroughBack() {
        // Without a network, the info dialog swaps its content for the connect message and its
        // follow button for exit, and closing it brings up the feedback prompt.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = start();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.need_connect_internet), text(info, R.id.info_content).getText().toString());
        assertEquals(activity.getString(R.string.exit_app), text(info, R.id.bt_follow).getText().toString());
        info.findViewById(R.id.bt_close).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NpsDialog);
    }

    @Test
    public void backShowsFeedbackThenExitDialogAndFinishesWhenNeitherCanShow() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.onBackPressed();
        // The first back shows the feedback prompt and keeps the activity open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NpsDialog);
        assertFalse(activity.isFinishing());

        // With FEEDBACK_APP set, back shows the exit dialog instead.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("FEEDBACK_APP", true).apply();
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitAdDialog);
        assertFalse(activity.isFinishing());

        // Once the activity is destroyed, canShowDialog is false, so back shows nothing and
        // finishes the activity.
        controller.pause().stop().destroy();
        assertFalse(AppUtils.canShowDialog(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private ExitAdDialog exitDialog(MainActivity activity) {
        // Setting FEEDBACK_APP first skips the feedback prompt, so back opens a new exit dialog
        // each time.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("FEEDBACK_APP", true).apply();
        activity.onBackPressed();
        return (ExitAdDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void exitDialogButtonsAndBack() {
        MainActivity activity = start();
        ExitAdDialog dialog = exitDialog(activity);
        // Cancel closes the dialog and starts nothing.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        exitDialog(activity).findViewById(R.id.btn_exit).performClick();
        assertWentHome(activity);

        // Back right after the dialog opens leaves for home, as exit does; after 2 seconds of
        // idling, back only closes the dialog.
        exitDialog(activity).onBackPressed();
        assertWentHome(activity);

        dialog = exitDialog(activity);
        idle(Duration.ofSeconds(2));
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * FEEDBACK_APP is still unset here, so back opens the feedback prompt.
     */
    private NpsDialog feedback(MainActivity activity) {
        activity.onBackPressed();
        return (NpsDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void veryLikelyRatesTheApp() {
        MainActivity activity = start();
        // Very likely records FEEDBACK_APP, logs nps_positive, opens this app's store page and
        // shows the thank-you toast.
        feedback(activity).findViewById(R.id.very_likely).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("FEEDBACK_APP", false));
        assertTrue(events().contains("nps_positive"));
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(activity.getString(R.string.thank_for_rate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void neutralGoesHomeAndLogsOnce() {
        MainActivity activity = start();
        feedback(activity).findViewById(R.id.neutral).performClick();
        assertWentHome(activity);
        // The prompt shows again after neutral, and a second neutral adds no second nps_neutral
        // event.
        feedback(activity).findViewById(R.id.neutral).performClick();
        assertEquals(1, events().stream().filter("nps_neutral"::equals).count());
    }

    @Test
    public void notLikelySendsTheReviewToTheFeedbackServer() throws Exception {
        MainActivity activity = start();
        // This shared queue is the one the review is sent through, so stopping it lets the test
        // catch the request before any dispatch.
        RequestQueue queue = RequestManager.getInstance(activity).getRequestQueue();
        queue.stop(); // queued here, never sent
        List<Request<?>> queued = new ArrayList<>();
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                queued.add(request);
            }
        });

        feedback(activity).findViewById(R.id.not_likely).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.feedback_summary), text(review, R.id.feedback_description).getText().toString());
        // An empty review is refused with a toast, and the dialog stays open.
        review.findViewById(R.id.bt_submit).performClick();
        assertEquals(activity.getString(R.string.validate_desc), ShadowToast.getTextOfLatestToast());
        assertTrue(review.isShowing());

        ((EditText) review.findViewById(R.id.et_post)).setText("Too many ads");
        review.findViewById(R.id.bt_submit).performClick();
        // Exactly one request goes to the feedback endpoint, and its JSON body carries the text,
        // the id that AppUtils.getUserId gives, the summary, and the app's version name and code.
        assertEquals(1, queued.size());
        assertEquals("https://api.feedback.example/feedback/send", queued.get(0).getUrl());
        JSONObject body = new JSONObject(new String(queued.get(0).getBody(), "UTF-8"));
        assertEquals("Too many ads", body.getString("description"));
        assertEquals(AppUtils.getUserId(activity), body.getString("user_id"));
        assertEquals(activity.getString(R.string.feedback_summary), body.getString("summary"));
        assertEquals("1.0", body.getString("version_name"));
        assertEquals(1, body.getLong("version_code"));
        assertEquals(activity.getString(R.string.feedback_thankyou), ShadowToast.getTextOfLatestToast());
        assertFalse(review.isShowing());
        assertWentHome(activity);
    }

    @Test
    public void reviewCancelGoesHome() {
        MainActivity activity = start();
        feedback(activity).findViewById(R.id.not_likely).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        // Cancel also leaves for home, and by then the negative answer has been logged.
        review.findViewById(R.id.bt_cancel).performClick();
        assertFalse(review.isShowing());
        assertWentHome(activity);
        assertTrue(events().contains("nps_negative"));
    }

    @Test
    public void errorsReachTheCrashReport() {
        // logError writes the throwable to the log under the CrashReport tag.
        e.g.a.a.dialog.ErrorLogger.logError(new IllegalStateException("boom"));
        assertEquals("boom", ShadowLog.getLogsForTag("CrashReport").get(0).throwable.getMessage());
    }
}
